package developers.nicotom.ntfut22;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Plays the season's next fixture with the active squad (SeasonsSquadView's SIM MATCH, after
 * SeasonsSquadActivity.onPause saved it): the score comes from the squad rating against the
 * opponent club's best eleven cards, with chance. The result goes into the season; a finished
 * season is closed with its rewards. CONTINUE returns to the squad.
 */
public class MatchSimulatorActivity extends AppCompatActivity {

    static Random random = new Random();

    /** The shown result, kept so that a recreated screen shows it again instead of playing on. */
    private final Bundle result = new Bundle();

    /** Goals from six chances, each scored more often the stronger the side is than the other. */
    static int goals(int own, int other) {
        double p = Math.max(0.05, Math.min(0.6, 0.2 + (own - other) * 0.03));
        int g = 0;
        for (int i = 0; i < 6; i++) if (random.nextDouble() < p) g++;
        return g;
    }

    /** The average rating of the club's eleven best current cards. */
    static int clubStrength(int club) {
        List<PlayerEntity> cards = MyApplication.get22PlayersDb().playerDao().findByClub(club, 22);
        Collections.sort(cards, PlayerEntity.playerComparator);
        int n = Math.min(11, cards.size()), total = 0;
        for (int i = 0; i < n; i++) total += cards.get(i).rating;
        return n == 0 ? 0 : total / n;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_simulator);
        TinyDB tinyDB = new TinyDB(this);
        int opponent, scored, conceded;
        String info;
        if (savedInstanceState != null && savedInstanceState.containsKey("info")) {
            opponent = savedInstanceState.getInt("opponent");
            scored = savedInstanceState.getInt("scored");
            conceded = savedInstanceState.getInt("conceded");
            info = savedInstanceState.getString("info");
        } else {
            SeasonObject season = tinyDB.getSeason();
            opponent = season.fixturesInts[season.gamesPlayed];
            int ours = tinyDB.getInt("rating"), theirs = clubStrength(opponent);
            scored = goals(ours, theirs);
            conceded = goals(theirs, ours);

            season.recordResult(scored, conceded, this);
            info = getString(R.string.match_points, season.divisionPoints, season.getSeasonRecord(), season.getForm());
            if (season.checkSeason()) {
                int division = season.division;
                String[] reward;
                int xp;
                // the same test as endSeason: below the floor goes down, the target goes up
                if (season.divisionPoints < season.divisionThresholds[division][1]) {
                    reward = SeasonObject.relegationRewards[division];
                    xp = season.relegationXp();
                    info += "\n" + getString(R.string.season_relegated);
                } else if (season.divisionPoints >= season.divisionThresholds[division][0]) {
                    reward = SeasonObject.promotionRewards[division];
                    xp = season.promotionXp();
                    info += "\n" + getString(R.string.season_promoted);
                } else {
                    reward = SeasonObject.stagnationRewards[division];
                    xp = season.stagnationXp();
                    info += "\n" + getString(R.string.season_stayed);
                }
                if (reward.length == 2) {
                    tinyDB.putPack(reward[0]);
                    tinyDB.addCoins(Integer.parseInt(reward[1]));
                    info += "\n" + reward[0] + " + " + ListsAndArrays.coinString(Integer.parseInt(reward[1])) + " coins";
                }
                tinyDB.addXP(xp);
                info += "\n+" + xp + " XP";
                season.endSeason(this);
            } else {
                tinyDB.putSeason(season);
            }
        }
        result.putInt("opponent", opponent);
        result.putInt("scored", scored);
        result.putInt("conceded", conceded);
        result.putString("info", info);

        String opponentName = ClubsAndLeagues.clubHash.get(opponent);
        ((TextView) findViewById(R.id.matchTeams)).setText(tinyDB.getClubName() + " - " + opponentName);
        ((TextView) findViewById(R.id.matchScore)).setText(scored + " - " + conceded);
        ((TextView) findViewById(R.id.matchInfo)).setText(info);
        Button next = findViewById(R.id.matchContinue);
        next.setOnClickListener(v -> {
            startActivity(new Intent(this, SeasonsSquadActivity.class));
            finish();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(result);
    }
}
