/*
 * Start order matters: LaunchAdActivity goes on top of MainActivity, which waits underneath.
 * Finishing this activity keeps it out of the back stack.
 */
package com.bellalix.template.module.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bellalix.template.module.main.MainActivity

/** The launcher: opens the main screen with the splash over it. */
class LaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        startActivity(Intent(this, LaunchAdActivity::class.java))
        finish()
    }
}
