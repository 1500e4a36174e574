/*
 * A custom view that paints a squad summary card from two stored integers, rating and chemistry,
 * which it rereads from TinyDB on every draw. onDraw paints, in order, a title, a row of five
 * stars whose full, half or outline state is chosen by rating bands, the two values with their
 * labels, and a rounded chemistry bar that fills from left to right. All sizes derive from mwidth
 * and mheight, so the card scales with the view. The single shared paint inherited from BasicView
 * is recoloured and resized before each drawing step.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class ActiveSquadButton extends BasicView{
    /**
     * Both constructors create the TinyDB after super(), since they pass mcontext, a field
     * inherited from BasicView.
     */
    public ActiveSquadButton(Context context) {
        super(context);
        tinyDB = new TinyDB(mcontext);

    }

    public ActiveSquadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tinyDB = new TinyDB(mcontext);
    }

    /**
     * Read on every onDraw, so a changed stored rating or chemistry shows on the next redraw.
     */
    TinyDB tinyDB;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The title baseline sits at one fifth of the height, equal to the text size, so the text
        // stays inside the top edge.
        paint.setTextSize(mheight/5);
        paint.setColor(blue1);
        canvas.drawText(mcontext.getString(R.string.active), mwidth/30, mheight/5, paint);
        int rating = tinyDB.getInt("rating");
        int chemistry = tinyDB.getInt("chemistry");


        // Each star state is one Drawable reused for several slots, so setBounds must come right
        // before every draw; only the last bounds set are painted.
        Drawable star_outline = ContextCompat.getDrawable(mcontext, R.drawable.star_outline);
        Drawable star_half = ContextCompat.getDrawable(mcontext, R.drawable.star_half);
        Drawable star = ContextCompat.getDrawable(mcontext, R.drawable.star);

        // For a view 150 px tall, star_size is 36 and star_gap is 1, giving a row 5*36 + 4*1 = 184
        // px wide, centred on mwidth/2 at y = 129, which is 43/50 of the height.
        int star_size =(mheight * 36)/150;

        int star_gap = mheight/150;

        // five stars, filled according to the rating range
        if(rating < 62){
           // Below 62 only the first slot varies: outline at exactly 0, half for 1 to 61, and
           // nothing at all for a negative rating.
           if(rating==0){
               star_outline.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
               star_outline.draw(canvas);
           }
            if(rating>0){
                star_half.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
                star_half.draw(canvas);
            }

                // Slots two to five are outlines in this band; offsets of 3/2 and 1/2 star widths
                // plus one or two gaps place the slots symmetrically about the centre.
                star_outline.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);
                star_outline.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);
                star_outline.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);
                star_outline.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);

        }


        // 62 to 64: the first star is full, and the second is an outline at 62 and a half star at
        // 63 and 64.
        if(rating >61 && rating< 65){
                star.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
                star.draw(canvas);
            if(rating==62) {
                star_outline.setBounds((mwidth / 2) - (star_size * 3) / 2 - (star_gap), mheight * 43 / 50 - star_size / 2, (mwidth / 2) - (star_size / 2) - (star_gap), mheight * 43 / 50 + star_size / 2);
                star_outline.draw(canvas);
            }else{
                star_half.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
                star_half.draw(canvas);
            }
            star_outline.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);
            star_outline.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);
            star_outline.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);

        }



        // 65 to 68: two full stars, and the centre star is an outline at 65 and 66 and a half star
        // at 67 and 68.
        if(rating >64 && rating< 69){
            star.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            if(rating <67){
            star_outline.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);}else{
                star_half.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
                star_half.draw(canvas);
            }
            star_outline.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);
            star_outline.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);

        }



        // 69 to 74: three full stars, and the fourth is an outline at 69 and 70 and a half star
        // from 71.
        if(rating >68 && rating< 75){
            star.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            if(rating <71){
                star_outline.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);
            }else{
                star_half.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
                star_half.draw(canvas);
            }
            star_outline.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
            star_outline.draw(canvas);

        }
        // 75 to 82: four full stars, and the last is an outline up to 78 and a half star from 79.
        if(rating >74 && rating< 83){
            star.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);

            if(rating <79){
                star_outline.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
                star_outline.draw(canvas);
            }else{
                star_half.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
                star_half.draw(canvas);
            }



        }


        // Above 82, all five stars are full, with no upper limit.
        if(rating >82 ){
            star.setBounds((mwidth/2)-(star_size * 5)/2-(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size * 3)/2-(star_gap*2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size * 3)/2-(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)-(star_size/2)-(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)-(star_size/2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size/2),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)+(star_size/2)+(star_gap), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 3)/2+(star_gap),mheight * 43/50 + star_size/2);
            star.draw(canvas);
            star.setBounds((mwidth/2)+(star_size * 3)/2+(star_gap*2), mheight * 43/50 - star_size/2, (mwidth/2)+(star_size * 5)/2+(star_gap*2),mheight * 43/50 + star_size/2);
            star.draw(canvas);


        }

        // These are the outer edges of the star row; labels align to the left edge and values to
        // the right edge.
        int starxLeft = mwidth/2-(star_size * 5)/2-(star_gap*2);
        int starxRight = mwidth/2+(star_size * 5)/2+(star_gap*2);
        paint.setColor(white);
        paint.setTextSize(mheight/8);
        // Each value is right-aligned by subtracting its measured width, so numbers of any length
        // end at starxRight; rating sits at 36/50 of the height, chemistry at 18/50, and the bar
        // between them at 25/50.
        canvas.drawText(String.valueOf(rating), starxRight-(paint.measureText(String.valueOf(rating))), mheight*36/50, paint);
        canvas.drawText(String.valueOf(chemistry), starxRight-(paint.measureText(String.valueOf(chemistry))), mheight*18/50, paint);
        canvas.drawText(getContext().getString(R.string.rating), starxLeft, mheight*36/50, paint);
        canvas.drawText(getContext().getString(R.string.chemistry), starxLeft, mheight*18/50, paint);
        // The gray track is painted first so the blue fill drawn afterwards covers it.
        paint.setColor(gray2);



        // chemistry bar: rounded ends drawn as arcs, middle as a rectangle
        int radius = mwidth/27;
        // The track is a capsule 2*radius tall: one circle centred a radius in from each end, plus
        // the rectangle joining their centres.
        canvas.drawCircle(starxLeft+radius, mheight*25/50, radius, paint);
        canvas.drawRect(starxLeft+radius, mheight*25/50-radius, starxRight-radius, mheight*25/50+radius, paint);
        canvas.drawCircle(starxRight-radius, mheight*25/50, radius, paint);

        // These are the bounding boxes of the two end caps, used for the arcs that partly fill
        // them.
        RectF rectl = new RectF(starxLeft, mheight*25/50-radius, starxLeft+radius*2, mheight*25/50+radius);
        RectF rectr = new RectF(starxRight-radius*2, mheight*25/50-radius, starxRight, mheight*25/50+radius);
        paint.setColor(blue1);

        // Chemistry 0 to 7 fills only the left cap. Angles run clockwise from 3 o'clock, so the
        // arc is centred on 180° with a sweep of 180*sin(chemistry/7): 0 draws nothing, and 7
        // gives about 151° starting near 104°. Because useCenter is false, the shape is closed by
        // the arc's chord.
        if(chemistry <8) {
            double sinc = (double) chemistry / 7;
            canvas.drawArc(rectl, 180f-90f*(float)Math.sin(sinc), 180f*(float)Math.sin(sinc), false, paint);

        }
        // Chemistry 8 to 93 fills the whole left half-cap and a middle rectangle grown by
        // (chemistry-7)/86 of its width, multiplying before the integer divide; at 50 the
        // rectangle reaches halfway, and at 93 it reaches starxRight-radius.
        if(chemistry > 7 && chemistry < 94){
            canvas.drawArc(rectl, 90f, 180f, false, paint);
            canvas.drawRect(starxLeft+radius, mheight*25/50-radius, starxLeft+radius+((starxRight-radius*2-starxLeft)*(chemistry-7))/86, mheight*25/50+radius, paint);

        }

        // From 94 the left cap and middle are full and the right-cap arc widens past its left
        // half; at 100, sin(1) gives a start near 14° and a sweep near 331°.
        if(chemistry > 93 ){
            canvas.drawArc(rectl, 90f, 180f, false, paint);
            canvas.drawRect(starxLeft+radius, mheight*25/50-radius, starxRight-radius, mheight*25/50+radius, paint);
            double sinc = (double) (chemistry-93) / 7;
            canvas.drawArc(rectr,90f-90f*(float)Math.sin(sinc), 180f+180f*(float)Math.sin(sinc), false, paint);
        }



    }

}
