package com.lanvovo.wesoprotvboxapp.activity

class ImportDataActivity : Hilt_ImportDataActivity()
