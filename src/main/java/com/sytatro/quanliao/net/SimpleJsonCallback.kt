package com.sytatro.quanliao.net

import android.content.Context

/** JsonCallback for answers read as SimpleResponse. */
open class SimpleJsonCallback<T>(context: Context?, showDialog: Boolean) : JsonCallback<T>(context, showDialog)
