/*
 * Tests CustomViewModel's video list and its favourite and done values under Robolectric. Videos
 * is a content provider registered under the media authority. It answers the external video query
 * with one row of one column holding "7", and its column name is a shared companion field that the
 * tests change and reset. The model's values arrive later, so the tests wait with awaitUntil
 * instead of reading at once.
 */
package com.telravik.variant_playlet.vm

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import com.bellalix.template.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class CustomViewModelTest {
    /** MediaStore's videos: the view model's column names are hidden strings (""), so its one column is named so. */
    class Videos : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // The model must query the external video collection's URI.
            assertEquals("content://media/external/video/media", uri.toString())
            // From this one value the model gives id 7, path "7" and duration 7.
            return MatrixCursor(arrayOf(column)).apply { addRow(arrayOf("7")) }
        }

        companion object {
            /**
             * The field is shared across tests: the first test renames it and the second sets it
             * back.
             */
            var column = StringDecoder.decode("")
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun videoListNeedsTheStoragePermissionThenReadsMediaStore() {
        val app = RuntimeEnvironment.getApplication()
        val model = CustomViewModel()
        model.loadVideoList(app)
        awaitUntil { model.videos.value != null }
        // Without the permission the model still posts a list, but an empty one.
        assertTrue("without the permission: nothing", model.videos.value!!.isEmpty())

        // the permission's name is a hidden string (""): that is the name granted here
        shadowOf(app).grantPermissions(StringDecoder.decode(""))
        Robolectric.setupContentProvider(Videos::class.java, "media")
        model.loadVideoList(app)
        awaitUntil { model.videos.value!!.isNotEmpty() }
        val video = model.videos.value!!.single()
        assertEquals(7, video.id)
        assertEquals("7", video.path)
        assertEquals(7L, video.duration)

        // With the column named _id, the next load gives an empty list.
        Videos.column = "_id"
        model.loadVideoList(app)
        awaitUntil { model.videos.value!!.isEmpty() }
    }

    @Test
    fun beforeAndroidMTheInstallGrantsTheStoragePermission() {
        // On SDK 22 the permission comes with the install, so a video is read without any grant.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
        Videos.column = StringDecoder.decode("")
        Robolectric.setupContentProvider(Videos::class.java, "media")
        val model = CustomViewModel()
        model.loadVideoList(RuntimeEnvironment.getApplication())
        awaitUntil { model.videos.value != null }
        assertEquals(1, model.videos.value!!.size)
    }

    @Test
    fun favouriteAndDonePostTheirValues() {
        val model = CustomViewModel()
        model.loadFavorite()
        model.markDone()
        // Both values arrive within the same wait, and the favourite list holds one entry marked 1
        // with favoriteTitle.
        awaitUntil { model.done.value == true }
        val favorite = model.videos.value!!.single()
        assertEquals(1, favorite.isFavorite)
        assertEquals(CustomViewModel.favoriteTitle, favorite.title)
    }
}
