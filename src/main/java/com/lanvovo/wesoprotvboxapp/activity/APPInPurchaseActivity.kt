/*
 * Declares a subclass of BaseActivity that adds no members of its own.
 */
package com.lanvovo.wesoprotvboxapp.activity

class APPInPurchaseActivity : BaseActivity()
{
}
