package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The challenges of one SBC group (extra "ids", an ArrayList of Integer challenge ids), each tile
 * with the challenge's own reward and 1 available while it is open, 0 once completed; a tile
 * opens SbcSquadActivity with the challenge's "id".
 */
public class SbcMenuTwoActivity extends AppCompatActivity {

    LinearLayout scrollLayout;
    TinyDB tinydb;
    SbcDatabase sbcdb;
    ArrayList<Integer> ids;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbc_menu_zero);
        ids = (ArrayList<Integer>) getIntent().getSerializableExtra("ids");
        sbcdb = MyApplication.getSbcDb();
        tinydb = new TinyDB(this);
        TextView title = findViewById(R.id.title);
        title.setText(sbcdb.sbcDao().findByID(ids.get(0)).masterName);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        scrollLayout = findViewById(R.id.scrollLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollLayout.removeAllViews();
        for (int id : ids) {
            SbcEntity sbc = sbcdb.sbcDao().findByID(id);
            scrollLayout.addView(SbcMenuOneActivity.rewardTile(this, sbc.name, sbc.reward, tinydb.getSBCCompleted(id) ? 0 : 1, () -> {
                Intent i = new Intent(this, SbcSquadActivity.class);
                i.putExtra("id", id);
                startActivity(i);
            }));
        }
    }
}
