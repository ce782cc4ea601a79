/*
 * Custom view that draws a four-bar signal meter from an integer level set through setSignal.
 * onDraw passes the stored level and its canvas to drawBars, which sizes every bar from the view's
 * current width and height.
 */
package com.free.vpn.common.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.free.vpn.fastvpn.R;

public class SignalView extends View {
    /**
     * The default level 0 draws the same as level 1.
     */
    private int signal = 0;
    public SignalView(Context context) {
        super(context);
    }
    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Draws four bars of rising height; the number of coloured bars follows the signal level.
    private Canvas drawBars(int bars, @Nullable Canvas canvas) {
        if(canvas==null){
            canvas=new Canvas();
        }

        // Width is split into 19 units, with bars centred at 2, 7, 12 and 17 units and a stroke 4
        // units wide. A 38 px view therefore puts them at x 4, 14, 24 and 34 with an 8 px stroke,
        // and integer division truncates.
        int startBoundX=getWidth()*2/19;
        int totalHeight=getHeight();
        Paint barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(getWidth()*4/19);

        // The first bar is never white: it is orange up to level 2 and green above.
        if(bars<=2){
            barPaint.setColor(getResources().getColor(R.color.color_FFAE49));
        }else{
            barPaint.setColor(getResources().getColor(R.color.color_35F3AD));
        }
        // Each bar runs up from the bottom edge, with tops at 3/5, 2/5 and 1/5 of the height and
        // then the top edge, which gives the rising heights.
        canvas.drawLine(startBoundX, totalHeight, startBoundX , getHeight()*3/5, barPaint);
        // The second bar is orange at level 2 exactly, green above 2 and white at 1 or less. Level
        // 3 thus shows three green bars and a white fourth, while level 1 shows one orange bar.
        if(bars<=2&&bars>1){
            barPaint.setColor(getResources().getColor(R.color.color_FFAE49));
        }else if(bars>2){
            barPaint.setColor(getResources().getColor(R.color.color_35F3AD));
        }else{
            barPaint.setColor(getResources().getColor(R.color.white));
        }
        canvas.drawLine(getWidth()*7/19, totalHeight, getWidth()*7/19, getHeight()*2/5, barPaint);

        if(bars<=2){
            barPaint.setColor(getResources().getColor(R.color.white));
        }else{
            barPaint.setColor(getResources().getColor(R.color.color_35F3AD));
        }
        canvas.drawLine(getWidth()*12/19, totalHeight, getWidth()*12/19, getHeight()*1/5, barPaint);

        if(bars<=3){
            barPaint.setColor(getResources().getColor(R.color.white));
        }else{
            barPaint.setColor(getResources().getColor(R.color.color_35F3AD));
        }
        canvas.drawLine(getWidth()*17/19, totalHeight, getWidth()*17/19, 0, barPaint);
        canvas.save();
        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(signal,canvas);
    }

    /**
     * Only stores the level, so the bars follow it on the next draw pass.
     */
    public void setSignal(int signal) {
        this.signal = signal;
    }

}
