package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base activity that shows the view of its binding.
 */
abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity() {

    /** Set in onCreate, before the view is shown. */
    protected lateinit var binding: VB
        private set

    abstract fun createBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
    }
}
