/*
 * Serves as the base custom view for the widgets here. It loads the asset typeface into one
 * anti-aliased Paint, resolves a palette of colour resources into int fields, and records the size
 * from the measure specs in mwidth and mheight. Subclasses draw with these fields and set down for
 * the pressed look. The default onDraw fills the whole view with purple while pressed and with
 * background otherwise.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public class BasicView extends View {

    Context mcontext;

    /**
     * All colours stay 0 until init runs from a constructor.
     */
    int yellow,yellow2,white,background,white2,white3,black,gray0,gray1,gray2,blue0,blue1,blue2,blue3,blue4,blue5,purple,purple2,pink,pink2,lightBlue;
    /**
     * Pixels per dp. This field initializer runs after the View constructor, so getResources is
     * already usable.
     */
    float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    /**
     * Zero until the first onMeasure.
     */
    int mwidth,mheight;
    Paint paint=new Paint();
    String text;

    public BasicView(Context context) {
        super(context);
        init(context);
    }

    public BasicView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    /**
     * Pressed flag read by onDraw; subclasses set it from their touch handling.
     */
    boolean down=false;

    /**
     * The typeface comes from the view's own context, while the colours come from the context
     * argument.
     */
    public void init(Context a){
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);

        mcontext=a;
        yellow= ContextCompat.getColor(mcontext,R.color.SelectedMenuTextYellow);
        yellow2=ContextCompat.getColor(mcontext,R.color.goldOTW20);
        white= ContextCompat.getColor(mcontext,R.color.white);
        white2=ContextCompat.getColor(mcontext,R.color.whiteNew);
        white3=ContextCompat.getColor(mcontext,R.color.whiteBar);
        black= ContextCompat.getColor(mcontext,R.color.black);
        gray0=ContextCompat.getColor(mcontext,R.color.gray1);
        gray1=ContextCompat.getColor(mcontext,R.color.gray21_1);
        gray2=ContextCompat.getColor(mcontext,R.color.gray21_2);
        blue0=ContextCompat.getColor(mcontext,R.color.skyblue21);
        blue1=ContextCompat.getColor(mcontext,R.color.lightblue21);
        blue2=ContextCompat.getColor(mcontext,R.color.blue21);
        blue3=ContextCompat.getColor(mcontext,R.color.darkblue21);
        blue4=ContextCompat.getColor(mcontext,R.color.darkblue21_2);
        purple=ContextCompat.getColor(mcontext,R.color.purple21);
        purple2=ContextCompat.getColor(mcontext,R.color.purple21_2);
        pink=ContextCompat.getColor(mcontext,R.color.pink21);
        pink2=ContextCompat.getColor(mcontext,R.color.pink21_2);
        lightBlue=ContextCompat.getColor(mcontext,R.color.lightBlue_22);
        blue5=ContextCompat.getColor(mcontext,R.color.sbc19);
        // Default fill is gray1 unless a subclass changes background.
        background=gray1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(down)paint.setColor(purple);
        else paint.setColor(background);
        canvas.drawRect(0,0,mwidth,mheight,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is taken straight from the specs. Under an UNSPECIFIED spec it may be 0 or
        // differ from what super measured.
        mwidth=MeasureSpec.getSize(widthMeasureSpec);
        mheight=MeasureSpec.getSize(heightMeasureSpec);

    }

    /**
     * Only stored; BasicView's own drawing does not use it.
     */
    public void setText(String x){
        text=x;
    }
}
