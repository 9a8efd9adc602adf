/*
 * Holds a video list and a done flag as LiveData for the UI to observe. loadVideoList checks
 * storage permission, then queries MediaStore's external videos on the IO dispatcher and posts one
 * VideoInfo per row. loadFavorite instead posts a one-item list built from the companion strings.
 * Every update uses postValue, so it can come from any thread, and the latest posted value
 * replaces earlier ones.
 */
package com.telravik.variant_playlet.vm

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telravik.variant_playlet.data.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class CustomViewModel : ViewModel() {

    private val mutableVideos = MutableLiveData<List<VideoInfo>>()
    val videos: LiveData<List<VideoInfo>> = mutableVideos

    private val mutableDone = MutableLiveData<Boolean>()
    val done: LiveData<Boolean> = mutableDone

    /**
     * Before Android M, permissions are granted at install time, so the check is true without
     * asking the context.
     */
    private fun hasStoragePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
    }

    fun markDone() {
        mutableDone.postValue(true)
    }

    fun loadVideoList(context: Context) {
        // Without permission an empty list is posted at once, so observers still receive a value.
        if (!hasStoragePermission(context)) {
            mutableVideos.postValue(ArrayList())
            return
        }

        // Runs on the IO dispatcher because the content-resolver query blocks, and the job belongs
        // to viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            val videoInfoList = ArrayList<VideoInfo>()
            val projection = arrayOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // Decoded values that the query does not use
            StringDecoder.decode("")
            StringDecoder.decode("")
            StringDecoder.decode("")
            val sortOrder = StringDecoder.decode("")

            try {
                // If query returns null, the use block is skipped and no list is posted at all.
                context.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, sortOrder
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
                    val titleColumn =
                        cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
                    val pathColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
                    val sizeColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
                    val durationColumn =
                        cursor.getColumnIndexOrThrow(StringDecoder.decode(""))

                    while (cursor.moveToNext()) {
                        val videoInfo = VideoInfo().apply {
                            id = cursor.getInt(idColumn)
                            title = cursor.getString(titleColumn)
                            path = cursor.getString(pathColumn)
                            size = cursor.getLong(sizeColumn)
                            duration = cursor.getLong(durationColumn)
                        }
                        videoInfoList.add(videoInfo)
                    }
                    cursor.close()
                    // The full list is posted once, after every row has been read, so observers
                    // never see a partial list.
                    mutableVideos.postValue(videoInfoList)
                }
            } catch (e: Exception) {
                // Any failure while querying or reading rows posts an empty list, and rows already
                // read are dropped.
                mutableVideos.postValue(ArrayList())
            }
        }
    }

    /**
     * Replaces the current list with a single entry that has isFavorite = 1, without touching
     * storage.
     */
    fun loadFavorite() {
        mutableVideos.postValue(ArrayList<VideoInfo>().apply {
            val favorite = VideoInfo().apply {
                title = favoriteTitle
                path = favoritePath
                isFavorite = 1
            }
            add(favorite)
        })
    }

    companion object {
        /**
         * 20 MB in bytes: 1024 * 1024 * 20 = 20,971,520.
         */
        const val cacheSize = 1024 * 1024 * 20
        /**
         * 1000 * 20 = 20,000 ms, which is 20 seconds.
         */
        const val timeoutMs = 1000 * 20
        const val delayMs = 3000

        @JvmField
        val favoriteTitle = StringDecoder.decode("")
        @JvmField
        val favoritePath = StringDecoder.decode("")
    }
}
