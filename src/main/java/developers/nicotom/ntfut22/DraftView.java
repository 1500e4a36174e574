package developers.nicotom.ntfut22;

import static developers.nicotom.ntfut22.ListsAndArrays.chem1List;
import static developers.nicotom.ntfut22.ListsAndArrays.chem2List;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.common.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * The offline draft board: a SquadView whose 23 slots start as draft card backs. Tapping an empty
 * slot offers five cards from the player database (a starter's own and second-fit positions, any
 * position on the bench and reserves); the card tapped fills the slot. Filled cards move by drag
 * and drop as in SquadView. SUBMIT, once every slot is filled, scores the squad (rating plus
 * chemistry), keeps the best score, pays the rewards once and counts the draft challenges the
 * starting eleven meets, then shows the summary and the rewards.
 */
public class DraftView extends SquadView {

    /**
     * Reward pack by score, at the online draft's tiers: under 180, then 180, 182, 184, 185 and up.
     * The coins are 100 per point of score.
     */
    static final int[] TIER_SCORES = {0, 180, 182, 184, 185};
    static final String[] TIER_PACKS = {"GOLD PACK", "PREMIUM GOLD PACK", "GUARANTEED INFORM PACK",
            "RARE PLAYERS PACK", "JUMBO RARE PLAYERS PACK"};

    KonfettiView confetti;
    DraftSummaryView summaryView;
    DraftRewardsView rewardsView;
    /** Set by RetroDraftView: cards from the retro database, best kept as bestRetroDraft. */
    boolean retro = false;
    Player[] draftPicks = new Player[5];
    boolean pickOpen = false, submitted = false;
    /** positionOn is the slot the picker fills; emptyOn the empty slot a touch went down on. */
    int positionOn = -1, emptyOn = -1;
    Random rand = new Random();

    void setSummaryViews(DraftSummaryView summaryView) {
        this.summaryView = summaryView;
    }

    void setRewardsViews(DraftRewardsView rewardsView) {
        this.rewardsView = rewardsView;
    }

    public DraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        draft = true;
        setBench(true);
        setChemBar(true);
        setDraftCardBacks(true);
        // SquadView's drag and drop runs only on a clickable view.
        setClickable(true);
    }

    /** The slot under a point: an open bench or reserves strip first, then the pitch; or -1. */
    int slotAt(int x, int y) {
        if (y >= mheight - benchHeight) {
            for (int i = 11; i < 18; i++)
                if (x >= dw + (i - 11) * 3 * width / 21 && x <= dw + (i - 10) * 3 * width / 21) return i;
            return -1;
        }
        if (y >= mheight - reserveHeight) {
            for (int i = 18; i < 23; i++)
                if (x >= dw + (i - 17) * 3 * width / 21 && x <= dw + (i - 16) * 3 * width / 21) return i;
            return -1;
        }
        return pitchSlotAt(x, y);
    }

    /** The SUBMIT button's box, as SquadView.onDraw draws it. */
    boolean inSubmit(int x, int y) {
        int b = mheight - 15 * height / 36, bh = 55 * cw / 150;
        return x > mwidth - 142 * cw / 150 && x < mwidth - 8 * cw / 150
                && y > b - 3 * bh / 2 - 6 * height / 36 && y < b - bh / 2 - 6 * height / 36;
    }

    boolean onTab(int x, int y) {
        return (x <= width / 4 + dw && y >= mheight - height * 2 / 18 - benchHeight && y < mheight - benchHeight)
                || (x >= width * 3 / 4 + dw && y >= mheight - height * 2 / 18 - reserveHeight && y < mheight - reserveHeight);
    }

    /** Five cards not yet in the squad, at random from the slot's positions, rated 75 and up. */
    void openPicker(int slot) {
        String[] positions = slot < 11
                ? ArrayUtils.concat(chem2List[formation][slot], new String[]{chem1List[formation][slot]})
                : ListsAndArrays.positions;
        PlayerDatabase db = retro ? MyApplication.getRetroPlayersDb() : MyApplication.get22PlayersDb();
        // retro switches the query's Retro filter off, so the retro cards are offered.
        List<PlayerEntity> pool = db.playerDao().draftSelectionBand22(75, 99, positions, retro);
        Collections.shuffle(pool, rand);
        int n = 0;
        for (PlayerEntity e : pool) {
            if (n == 5) break;
            if (!drafted(e.id)) draftPicks[n++] = new Player(e);
        }
        positionOn = slot;
        pickOpen = n == 5;
        invalidate();
    }

    boolean drafted(Integer id) {
        for (Player p : squad) if (p != null && p.id.equals(id)) return true;
        return false;
    }

    void pick(int choice) {
        squad[positionOn] = draftPicks[choice];
        years[positionOn] = draftPicks[choice].year;
        for (int j = 0; j < 5; j++) if (j != choice) draftPicks[j].cancelFaceLoad();
        pickOpen = false;
        getChemistryandRating();
        invalidate();
    }

    void submit() {
        if (submitted) return;
        // The same test that dims the button in SquadView.onDraw.
        if (Arrays.asList(squad).contains(null)) {
            Toast.makeText(mcontext, "FILL EVERY SLOT TO SUBMIT", Toast.LENGTH_SHORT).show();
            return;
        }
        submitted = true;
        getChemistryandRating();
        int score = rating + chemistry;
        int best = retro ? tinydb.getBestRetroDraft() : tinydb.getBestDraft();
        boolean newBest = score > best;
        if (newBest) {
            if (retro) tinydb.putBestRetroDraft(score);
            else tinydb.putBestDraft(score);
            if (confetti != null)
                confetti.build()
                        .addColors(yellow3, blue2, pink)
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                        .addSizes(new Size(10, 5f))
                        .setPosition(confetti.getWidth() / 2f, confetti.getHeight() / 3f)
                        .streamFor(150, 2000);
        }
        int tier = 0;
        for (int t = 0; t < TIER_SCORES.length; t++) if (score >= TIER_SCORES[t]) tier = t;
        String pack = TIER_PACKS[tier];
        int coins = score * 100;
        tinydb.putPack(pack);
        tinydb.addCoins(coins);
        ArrayList<String> challengeRewards = retro ? new ArrayList<>() : countChallenges();

        summaryView.show(rating, chemistry, Math.max(score, best), newBest);
        summaryView.setVisibility(VISIBLE);
        summaryView.setOnClickListener(v -> {
            summaryView.setVisibility(INVISIBLE);
            rewardsView.show(pack, coins, challengeRewards);
            rewardsView.setVisibility(VISIBLE);
        });
        rewardsView.setOnClickListener(v -> ((Activity) mcontext).finish());
        invalidate();
    }

    /**
     * One completion for each challenge (the database's and the live ones) the squad meets; a
     * count that reaches a level pays that level's pack, and past the last level every levelThree
     * more pay rewardThree again, as DraftChallengeActivity.DraftChallengeView shows them.
     */
    ArrayList<String> countChallenges() {
        ArrayList<String> rewards = new ArrayList<>();
        List<DraftChallengeEntity> ents = new ArrayList<>(MyApplication.getDraftChallengeDb().draftChallengeDao().getAll());
        ents.addAll(tinydb.getLiveDraftChallenges());
        for (DraftChallengeEntity e : ents) {
            if (!meets(e)) continue;
            tinydb.putDraftChallengeCompleted(e.id);
            int done = tinydb.getDraftChallengeNumber(e.id);
            String reward = done == e.levelOne ? e.rewardOne : done == e.levelTwo ? e.rewardTwo
                    : done == e.levelThree ? e.rewardThree : done == e.levelFour ? e.rewardFour
                    : done > e.levelFour && (done - e.levelFour) % e.levelThree == 0 ? e.rewardThree : null;
            if (reward != null) {
                tinydb.putPack(reward);
                rewards.add(e.name + ": " + reward);
            }
        }
        return rewards;
    }

    /** The challenge's requirements (DraftChallengeView.setRequirements) on the starting eleven. */
    boolean meets(DraftChallengeEntity e) {
        HashMap<Integer, Integer> leagues = new HashMap<>(), clubs = new HashMap<>(), nations = new HashMap<>();
        HashSet<String> types = new HashSet<>();
        int typeOne = 0, typeTwo = 0;
        for (int i = 0; i < 11; i++) {
            Player p = squad[i];
            leagues.merge(p.league, 1, Integer::sum);
            clubs.merge(p.club, 1, Integer::sum);
            nations.merge(p.nation, 1, Integer::sum);
            types.add(p.cardType);
            if (p.cardType.equals(e.cardtypeOne)) typeOne++;
            if (p.cardType.equals(e.cardtypeTwo)) typeTwo++;
        }
        return (e.chemistry == null || chemistry >= e.chemistry)
                && (e.rating == null || rating >= e.rating)
                && group(leagues, e.fromOneLeague, e.leagues, e.specificLeague, e.specificLeagueNum)
                && group(clubs, e.fromOneClub, e.clubs, e.specificClub, e.specificClubNum)
                && group(nations, e.fromOneNation, e.nations, e.specificNation, e.specificNationNum)
                && (e.cardtypeOne == null || typeOne >= e.cardtypeOneNum)
                && (e.cardtypeTwo == null || typeTwo >= e.cardtypeTwoNum)
                && (e.cardTypes == null || types.size() >= e.cardTypes);
    }

    private static boolean group(HashMap<Integer, Integer> counts, Integer maxFromOne, Integer min,
                                 Integer specific, Integer specificNum) {
        return (maxFromOne == null || Collections.max(counts.values()) <= maxFromOne)
                && (min == null || counts.size() >= min)
                && (specific == null || counts.getOrDefault(specific, 0) >= specificNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pickOpen) {
            drawPicks(canvas, draftPicks);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (submitted || formationAnim1.isRunning() || formationAnim2.isRunning()) return false;
        int x = (int) event.getX(), y = (int) event.getY();
        int action = event.getAction();
        if (pickOpen) {
            // The picker stays until a card is chosen: a release on column i picks card i.
            if (action == MotionEvent.ACTION_UP && y > height * 16 / 58 + dh && y < height * 48 / 58 + dh)
                pick(Math.min(4, x * 5 / mwidth));
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            emptyOn = -1;
            if (inSubmit(x, y)) {
                finishTouch = true;
                invalidate();
                return true;
            }
            int slot = onTab(x, y) ? -1 : slotAt(x, y);
            if (slot >= 0 && squad[slot] == null) {
                emptyOn = slot;
                return true;
            }
        } else if (finishTouch || emptyOn >= 0) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean up = action == MotionEvent.ACTION_UP;
                if (finishTouch) {
                    finishTouch = false;
                    invalidate();
                    if (up && inSubmit(x, y)) submit();
                } else if (up && slotAt(x, y) == emptyOn) {
                    openPicker(emptyOn);
                }
                emptyOn = -1;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
