/*
 * Builds a static credits screen: it applies a custom font to several labels, underlines three
 * link labels and attaches touch handlers that open external pages through ACTION_VIEW intents.
 * Each link label turns teal while pressed and returns to white on release or cancel, and only the
 * release opens its page. The image link gives no colour feedback and also opens its page on
 * release. All setup runs once in onCreate, and no state is kept between calls.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        TextView text4 = (TextView) findViewById(R.id.text4);
        TextView text5 = (TextView) findViewById(R.id.text5);


        TextView graphics = (TextView) findViewById(R.id.graphics);
        TextView logo_company = (TextView) findViewById(R.id.logo_company);


        TextView privacy = (TextView) findViewById(R.id.privacy);



        ImageView nicoInsta = (ImageView) findViewById(R.id.nicoinsta);



        // The font is loaded once and shared by the labels below; the graphics label is not given
        // this font here.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        text1.setTypeface(font);
        text2.setTypeface(font);
        text3.setTypeface(font);
        text4.setTypeface(font);
        text5.setTypeface(font);
        logo_company.setTypeface(font);
        privacy.setTypeface(font);



        // Each underline spans the whole string, from 0 to its length, so the three labels read as
        // links.
        SpannableString content2 = new SpannableString("Privacy Policy");
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        privacy.setText(content2);

        SpannableString content3 = new SpannableString("Alex Sample");
        content3.setSpan(new UnderlineSpan(), 0, content3.length(), 0);
        graphics.setText(content3);


        SpannableString content7 = new SpannableString("Sample Studio");
        content7.setSpan(new UnderlineSpan(), 0, content7.length(), 0);
        logo_company.setText(content7);


        // color is the pressed highlight; color2 is the resting white that each label goes back to
        // on release or cancel.
        int color = Color.parseColor("#38BBBA");
        int color2 = Color.parseColor("#ffffff");


        graphics.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true on ACTION_DOWN claims the gesture, so the later ACTION_UP and
                // ACTION_CANCEL events reach this listener at all.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    graphics.setTextColor(color);
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    graphics.setTextColor(color2);
                    // The page opens on any release, without checking where the finger lifted.
                    Uri instalink = Uri.parse("https://www.instagram.com/alexsample/");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, instalink);
                    startActivity(launchBrowser);
                }

                // A cancel, for example when a parent view takes over the gesture, only restores
                // the colour, so no page opens.
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    graphics.setTextColor(color2);


                }
                // Returning true consumes every event, so the view's own default touch handling
                // never runs.
                return true;
            }
        });


        // Same press, highlight and release pattern as the graphics label, pointed at a second
        // profile page.
        logo_company.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    logo_company.setTextColor(color);
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    logo_company.setTextColor(color2);
                    Uri instalink = Uri.parse("https://www.instagram.com/samplestudio/");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, instalink);
                    startActivity(launchBrowser);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    logo_company.setTextColor(color2);


                }
                return true;
            }
        });

        // Same pattern again; this label opens the privacy policy page.
        privacy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    privacy.setTextColor(color);
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    privacy.setTextColor(color2);
                    Uri instalink = Uri.parse("https://appmaker.example/privacy_policy.html");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, instalink);
                    startActivity(launchBrowser);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    privacy.setTextColor(color2);


                }
                return true;
            }
        });



        // This handler changes no colour, but ACTION_DOWN must still return true for the release
        // to be delivered.
        nicoInsta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {



                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    Uri instalink = Uri.parse("https://www.instagram.com/appmaker/");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, instalink);
                    startActivity(launchBrowser);

                }


                return true;
            }
        });

    }







}
