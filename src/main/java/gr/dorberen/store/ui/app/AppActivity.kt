package gr.dorberen.store.ui.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import gr.dorberen.store.R

/**
 * The app's single activity: it hosts the fragment navigation graph.
 */
class AppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
    }
}
