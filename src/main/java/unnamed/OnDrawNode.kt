/*
 * A draw modifier node that runs the given lambda before the content, so its drawing lies beneath
 * the content; setOnDraw replaces the lambda.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode

class OnDrawNode(private var onDraw: DrawScope.() -> Unit) : Modifier.Node(), DrawModifierNode {


    override fun ContentDrawScope.draw() {
      this.onDraw()
      this.drawContent()
    }

    fun setOnDraw(value: DrawScope.() -> Unit) {
        onDraw = value
    }
}
