/*
 * A SeekBar paired with an fj object built from itself after androidx.appcompat.widget.I.a runs on
 * the view and its context; the fj object then reads the attributes and default style. Drawable
 * state changes, drawable jumps and each draw go to SeekBar first and then to the fj object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TintSeekBar extends SeekBar {
    private final fj tintHelper;

    public TintSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, U34.K);
    }

    public TintSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        androidx.appcompat.widget.I.a(this, getContext());
        this.tintHelper = new fj(this);
        this.tintHelper.c(attributeSet, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.tintHelper.h();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        this.tintHelper.i();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.tintHelper.g(canvas);
    }
}
