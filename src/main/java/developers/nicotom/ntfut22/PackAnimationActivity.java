package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class PackAnimationActivity extends AppCompatActivity {

    public static class PackAnimationView extends View {
        Drawable badge;

        public PackAnimationView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class PackAnimationBoardView extends View {
        Drawable badge;

        public PackAnimationBoardView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
