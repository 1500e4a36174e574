package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

public class OnlineDraftRewardsActivity extends AppCompatActivity {

    public static class RankRewardsView2 extends BasicView {

        public RankRewardsView2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
