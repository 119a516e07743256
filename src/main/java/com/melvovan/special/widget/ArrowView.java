/*
 * Draws a filled triangle pointing down, with its base along the top edge and its tip at the
 * bottom centre, sized to the view and filled with the black3e33 colour resource.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.melvovan.special.R;

public class ArrowView extends View {

    private Context context = null;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from getWidth() and getHeight(), so resizing the view
        // reshapes the triangle.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2 , getHeight());
        path.lineTo(0, 0);

        ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path,
                getWidth(), getHeight()));
        shapeDrawable.getPaint()
                .setColor(context.getResources()
                        .getColor(R.color.black3e33));
        shapeDrawable.setBounds(0, 0, getWidth(), getHeight());
        shapeDrawable.draw(canvas);

        super.onDraw(canvas);
    }
}
