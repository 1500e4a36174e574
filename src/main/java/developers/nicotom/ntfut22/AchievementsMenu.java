/*
 * Shows achievement progress per category as bars and "done/total" labels, and sends taps to the
 * matching detail screen. Packs, market and seasons progress comes straight from stored integers
 * in TinyDB, measured against the length of the matching array in ListsAndArrays. Draft progress
 * is worked out instead: it loads every draft challenge from the database and counts how many
 * level thresholds each challenge's stored number has reached. All values are computed once in
 * onCreate, so they show storage as it was when the screen was created.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class AchievementsMenu extends AppCompatActivity {

    ProgressBar progressBarpacks, progressBarDrafts, progressBarSeasons, progressBarMarket;
    TextView draftPercentage, seasonsPercentage, marketPercentage, packsPercentage;
    TextView achievements_title, seasonsText, draftText, marketText, packsTexts;
    LinearLayout packsLayout, seasonsLayout, marketLayout, drafts_layout;
   BackButton back;
    TinyDB tinyDB;
     /**
      * All draft challenges, loaded in onCreate to total the draft levels.
      */
     List<DraftChallengeEntity> ents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements_menu2);
        // Must exist before the progress reads below, which all go through it.
        tinyDB = new TinyDB(getApplicationContext());

        progressBarpacks = (ProgressBar) findViewById(R.id.progressBarpacks);
        progressBarDrafts = (ProgressBar) findViewById(R.id.progressBarDrafts);
        progressBarSeasons = (ProgressBar) findViewById(R.id.progressBarSeasons);
        progressBarMarket = (ProgressBar) findViewById(R.id.progressBarMarket);
        drafts_layout = (LinearLayout) findViewById(R.id.drafts_layout);
        marketLayout = (LinearLayout) findViewById(R.id.marketLayout);
        seasonsLayout = (LinearLayout) findViewById(R.id.seasonsLayout);


        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");

        back = (BackButton) findViewById(R.id.back);
        back.setTransparentBackground();
        back.arrowColour = back.blue0;
        back.toDo = () -> finish();
        packsLayout = (LinearLayout) findViewById(R.id.packsLayout);
        achievements_title = (TextView) findViewById(R.id.title_text);
        seasonsText = (TextView) findViewById(R.id.seasons_text);
        draftText = (TextView) findViewById(R.id.drafts_text);
        marketText = (TextView) findViewById(R.id.market_text);
        packsTexts = (TextView) findViewById(R.id.packs_text);
        seasonsPercentage = (TextView) findViewById(R.id.seasons_percentage);
        draftPercentage = (TextView) findViewById(R.id.drafts_percentage);
        marketPercentage = (TextView) findViewById(R.id.market_percentage);
        packsPercentage = (TextView) findViewById(R.id.packs_percentage);



        achievements_title.setTypeface(font);
        seasonsText.setTypeface(font);
        draftText.setTypeface(font);
        marketText.setTypeface(font);
        packsTexts.setTypeface(font);
        seasonsPercentage.setTypeface(font);
        draftPercentage.setTypeface(font);
        marketPercentage.setTypeface(font);
        packsPercentage.setTypeface(font);


        // Max is set before progress because ProgressBar clamps progress to the current max; the
        // bar is full once the stored count equals the array length.
        progressBarpacks.setMax(ListsAndArrays.PacksAchievementsArray.length);

        progressBarpacks.setProgress(tinyDB.getInt("packAchieveMentNumber"));
        packsPercentage.setText(tinyDB.getInt("packAchieveMentNumber")+"/"+String.valueOf(ListsAndArrays.PacksAchievementsArray.length));




        // Same pattern as packs: the bar max is the market array length, and the stored count is
        // both the progress and the left side of the label.
        progressBarMarket.setMax(ListsAndArrays.marketAchievementsArray.length);

        progressBarMarket.setProgress(tinyDB.getInt("marketAchieveMentNumber"));
        marketPercentage.setText(tinyDB.getInt("marketAchieveMentNumber")+"/"+String.valueOf(ListsAndArrays.marketAchievementsArray.length));




        progressBarSeasons.setMax(ListsAndArrays.SeasonsAchievementsArray.length);

        progressBarSeasons.setProgress(tinyDB.getInt("seasonsAchieveMentNumber"));
        seasonsPercentage.setText(tinyDB.getInt("seasonsAchieveMentNumber")+"/"+String.valueOf(ListsAndArrays.SeasonsAchievementsArray.length));



        // The three category tiles open the same Achievements screen and differ only in the
        // "category" extra string they pass.
        packsLayout.setOnClickListener(view -> {
            Intent i = new Intent(AchievementsMenu.this, Achievements.class);
            i.putExtra("category", "packs");
            startActivity(i);

        });

        seasonsLayout.setOnClickListener(view -> {
            Intent i = new Intent(AchievementsMenu.this, Achievements.class);
            i.putExtra("category", "seasons");
            startActivity(i);

        });

        marketLayout.setOnClickListener(view -> {
            Intent i = new Intent(AchievementsMenu.this, Achievements.class);
            i.putExtra("category", "market");
            startActivity(i);

        });

        // The whole challenge list is fetched here, once, in a single call through the app-wide
        // database accessor.
        ents = MyApplication.getDraftChallengeDb().draftChallengeDao().getAll();

        // each draft challenge has four levels
        int totalDrafts = ents.size() * 4;
        int completedDrafts = 0;

        // A level counts as reached when the stored number is at or above its threshold, and the
        // four checks are independent; for example, thresholds 5, 10, 20, 40 with x = 12 add 2.
        for (DraftChallengeEntity ent: ents) {
            int x = tinyDB.getDraftChallengeNumber(ent.id);
            if(x >= ent.levelOne){
                completedDrafts = completedDrafts + 1;
            }
            if(x >= ent.levelTwo){
                completedDrafts = completedDrafts + 1;
            }
            if(x >= ent.levelThree){
                completedDrafts = completedDrafts + 1;
            }
            if(x >= ent.levelFour){
                completedDrafts = completedDrafts + 1;
            }
        }
        // With no challenges, both numbers are 0 and the label reads 0/0.
        draftPercentage.setText(completedDrafts+"/"+totalDrafts);

        // Max again comes before progress so the count is not clamped against an older max.
        progressBarDrafts.setMax(totalDrafts);
        progressBarDrafts.setProgress(completedDrafts);

        // The drafts tile opens its own challenge screen, not Achievements with a category.
        drafts_layout.setOnClickListener(v->{
                Intent i = new Intent(AchievementsMenu.this, DraftChallengeActivity.class);
                startActivity(i);

        });
    }


}
