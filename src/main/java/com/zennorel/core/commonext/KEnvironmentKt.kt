/*
 * Reports whether external storage can be written or read by comparing its current state; a
 * read-only mount counts as readable only.
 */
package com.zennorel.core.commonext

import android.os.Environment

val Environment.isExternalStorageWritable: Boolean
  get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

val Environment.isExternalStorageReadable: Boolean
  get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED_READ_ONLY ||
      Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
