package com.lanvovo.wesoprotvboxapp.activity

class MultiUserActivity : Hilt_MultiUserActivity()
