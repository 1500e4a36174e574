/*
 * Draws the XP progress card: a title, a track of three segments between four circles for the
 * current group of three levels, level numbers under the circles, a small player card for the
 * group's reward and a description line. Each draw re-reads the XPObject from TinyDB, so the
 * picture follows the stored level and xp. The player is fetched from the database given by
 * MyApplication.get22PlayersDb only when the reward id changes. Every coordinate in onDraw is a
 * fraction of mwidth and mheight, which onMeasure sets.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class XPRewardsButton extends BasicView{
        PlayerDatabase db;
        TinyDB tinyDB;
        XPObject xpobj;
        /**
         * Copies of stored progress refreshed by onDraw; on is the level's place in its group (0,
         * 1 or 2) and rewardId the id behind reward.
         */
        int level,xp,xpNeeded,on, rewardId;
        Player reward;
        int height;
        int width;
        int top;
        int left;
        /**
         * Leaves db, tinyDB and xpobj unset; onDraw reads tinyDB, so only the attribute-set
         * constructor prepares the view for drawing.
         */
        public XPRewardsButton(Context context) {
                super(context);
        }

        public XPRewardsButton(Context context, AttributeSet attrs) {
                super(context, attrs);
                db = MyApplication.get22PlayersDb();
                tinyDB = new TinyDB(mcontext);
                Player.setResources(this);
                xpobj=tinyDB.getXPObject();
                level=xpobj.XPlevel;
                // position of the current level inside its group of three
                on = (level-1)%3 ;
                background=gray2;
                // Row index level-on+1 is the same for all three levels of a group: levels 4, 5
                // and 6 all read rewards[5]. An index failure leaves reward null; a parse failure
                // here is not caught.
                try {
                        rewardId=Integer.parseInt(XPObject.rewards[level-on+1][0]);
                        // Running the lookup here sets rewardId before the first draw, so onDraw's
                        // id check matches and skips a second lookup.
                        reward = new Player(db.playerDao().findByID(rewardId));
                } catch (ArrayIndexOutOfBoundsException e){}
        }

        @Override
        protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                // Re-read on every draw so xp gained since the last frame shows without rebuilding
                // the view.
                xpobj=tinyDB.getXPObject();
                level=xpobj.XPlevel;
                xp=xpobj.xp;
                on = (level-1)%3 ;
                // The fill is measured against this level's own threshold, e.g. 3000 at level 2.
                xpNeeded=XPObject.xpthresholds(level);
                // A lookup runs only when the group changes: going from level 3 to 4 moves the
                // index from 2 to 5. Any failure, including the index passing the table at level
                // 91 (index 92), is swallowed and the previous card stays.
                try {
                        int idnow=Integer.parseInt(XPObject.rewards[level-on+1][0]);
                        if (idnow != rewardId){
                                rewardId =idnow;
                                reward=new Player(db.playerDao().findByID(rewardId));
                        }
                }catch (Exception e){}

                // Circle centres at 3, 14, 25 and 36 fiftieths of the width, 11/50 apart. With
                // mwidth 1000 they sit at 60, 280, 500 and 720, with radius 40.
                int dimen0=mwidth*3/50;
                int dimen1=mwidth*14/50;
                int dimen2=mwidth*25/50;
                int dimen3=mwidth*36/50;
                int smallsize=mwidth*2/50;

                paint.setTextSize(mheight*11/50);
                paint.setColor(blue1);
                canvas.drawText(mcontext.getString(R.string.xpRewards), mwidth /50,mheight*25/125,paint);

                // One past the last row, reached when endXP runs at level 90, shows the whole
                // track and all four circles in blue.
                if (level==XPObject. rewards.length+1){
                        paint.setColor(blue0);
                        canvas.drawRect(dimen0,mheight*21/40,dimen3,mheight*23/40,paint);
                        canvas.drawCircle(dimen0,mheight*22/40,smallsize,paint);
                        canvas.drawCircle(dimen1,mheight*22/40,smallsize,paint);
                        canvas.drawCircle(dimen2,mheight*22/40,smallsize,paint);
                        canvas.drawCircle(dimen3,mheight*22/40,smallsize,paint);
                } else{
                        if(on==0)  {//fase primo
                                paint.setColor(gray1);
                                canvas.drawRect(dimen0,mheight*21/40,dimen3,mheight*23/40,paint);
                                paint.setColor(blue0);
                                // Fill width is 24/100 of mwidth times xp/xpNeeded in integer
                                // arithmetic: mwidth 1000, xpNeeded 1500 and xp 750 give
                                // 24*750000/150000 = 120 pixels.
                                canvas.drawRect(dimen0,mheight*21/40,dimen0+((24*(xp*mwidth)/(xpNeeded*100))),mheight*23/40,paint);
                                canvas.drawCircle(dimen0,mheight*22/40,smallsize,paint);
                                paint.setColor(gray1);
                                canvas.drawCircle(dimen1,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen2,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen3,mheight*22/40,smallsize,paint);
                        }else  if(on==1) {//fase secondo
                                paint.setColor(blue0);                                                  //(pieno barra 1)
                                canvas.drawRect(dimen0,mheight*21/40,dimen1,mheight*23/40,paint);
                                paint.setColor(gray1);
                                canvas.drawRect(dimen1,mheight*21/40,dimen3,mheight*23/40,paint);
                                paint.setColor(blue0);                                                  //(pieno barra 2)
                                canvas.drawRect(dimen1,mheight*21/40,dimen1+((24*(xp*mwidth)/(xpNeeded*100))),mheight*23/40,paint);
                                canvas.drawCircle(dimen0,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen1,mheight*22/40,smallsize,paint);
                                paint.setColor(gray1);
                                canvas.drawCircle(dimen2,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen3,mheight*22/40,smallsize,paint);
                        } else {//fase terzo
                                paint.setColor(blue0);
                                canvas.drawRect(dimen0,mheight*21/40,dimen2,mheight*23/40,paint);
                                paint.setColor(gray1);
                                canvas.drawRect(dimen2,mheight*21/40,dimen3,mheight*23/40,paint);
                                paint.setColor(blue0);
                                // The last circle stays gray until the level moves into the next
                                // group.
                                canvas.drawRect(dimen2,mheight*21/40,dimen2+((24*(xp*mwidth)/(xpNeeded*100))),mheight*23/40,paint);
                                canvas.drawCircle(dimen0,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen1,mheight*22/40,smallsize,paint);
                                canvas.drawCircle(dimen2,mheight*22/40,smallsize,paint);
                                paint.setColor(gray1);
                                canvas.drawCircle(dimen3,mheight*22/40,smallsize,paint);
                        }}

                // level numbers under the four circles
                paint.setColor(white);
                paint.setTextSize(mheight/7);
                // Labels start at the group's first level: at level 5, on is 1, giving 4, 5, 6 and
                // 7. Each is centred by subtracting half its measured width.
                canvas.drawText((level - on)+"",dimen0-(paint.measureText(""+(level - on))/2),48*mheight/80, paint);
                canvas.drawText((level - on+1)+"",dimen1-(paint.measureText(""+(level - on+1))/2),48*mheight/80, paint);
                canvas.drawText((level - on+2)+"",dimen2-(paint.measureText(""+(level - on+2))/2),48*mheight/80, paint);
                canvas.drawText((level - on+3)+"",dimen3-(paint.measureText(""+(level - on+3))/2),48*mheight/80, paint);
                // reward stays null until a lookup succeeds; the catch then skips the card instead
                // of ending the draw.
                try {
                    reward.drawSmallCard(mcontext, canvas,true,22*mwidth/100,mheight,76*mwidth/100,0,true);
                } catch (Exception e){
                }
                paint.setTextSize(mheight/8);
                paint.setColor(white);
                canvas.drawText(mcontext.getString(R.string.xpRewards_desc), mwidth /50,mheight*118/125,paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                // Only the sizes are read; the spec modes are ignored and the view claims exactly
                // these sizes.
                int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
                int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
                mwidth = originalWidth;
                mheight =originalHeight;
                // fit a 1028x468 area inside the view
                if (originalWidth*468>originalHeight*1028){
                        height=mheight;
                        width=mheight*1028/468;
                        top=0;
                        left=(mwidth-width)/2;
                } else {
                        width=originalWidth;
                        height=originalWidth*468/1028;
                        top=(originalHeight-height)/2;
                        left=0;
                }
                setMeasuredDimension(mwidth, mheight);

        }
}
