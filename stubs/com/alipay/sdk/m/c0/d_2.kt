// Stand-in for an obfuscated Alipay SDK name: called members only (holds the activity to finish).
package com.alipay.sdk.m.c0

import android.app.Activity

class d_2(@JvmField val a: Activity)
