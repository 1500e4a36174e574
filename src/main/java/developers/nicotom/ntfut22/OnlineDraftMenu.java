/*
 * Menu for the online draft mode: it shows the stored rank and prestige, opens the rank rewards
 * screen, and runs matchmaking through a FirebaseDraft instance. A search needs a signed-in user,
 * a connection and fine location permission; once started, it shows a fading panel with a purple
 * spinner and enters the queue. While matched is false, the exit texts and the back button undo a
 * search by removing the opponent listener, clearing FirebaseDraft's reference to this menu and
 * deleting the queued draft. onDestroy runs the same cleanup whenever a search was started.
 * onResume rereads the stored account, so the rank display reflects changes made while another
 * screen was in front.
 */
package developers.nicotom.ntfut22;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class OnlineDraftMenu extends AppCompatActivity {

    private static final String TAG = "draftdev";


    TextView title;
    RankView rankView;
    OnlineDraftRankView onlineDraftRankView;

    SpinKitView spinKitView;
    FirebaseDraft fbDraft;

    LinearLayout finding_opponent;
    TextView exit1;
    TextView exit2;
    Animation myAnim;
    Animation myAnim1;

    TinyDB tinyDB;
    Context context;

    int green;
    int purple;
    private AlertDialog dialog;


    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Returns true only if fine location is already granted; otherwise it asks for it under
     * request code 99 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        int res = ContextCompat.checkSelfPermission(this, permission);
        if ((res != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(OnlineDraftMenu.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

            return false;
        } else {
            return true;
        }
    }

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    /**
     * Once true, the exit texts and the back button no longer cancel the search.
     */
    boolean matched = false;

    /**
     * Turns the spinner green and shows a toast; the searching panel stays visible.
     */
    void foundOpponent() {
        spinKitView.setColor(green);
        Toast.makeText(OnlineDraftMenu.this, "Opponent found!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back cancels only a search that exists and is still unmatched; in every case the
        // activity finishes.
        if (fbDraft != null && !matched) {
            if (fbDraft.opponentListener != null) {
                fbDraft.opponentListener.remove();
            }
            fbDraft.onlineDraftMenu = null;
            fbDraft.deleteDraftIfExists();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_draft_menu);
        context = this;

        tinyDB = new TinyDB(context);
        onlineDraftRankView = (OnlineDraftRankView) findViewById(R.id.onlineDraftRankView);
        rankView = (RankView) findViewById(R.id.rank);
        OnlineDraftObject account = tinyDB.getOnlineDraftObject();

        rankView.setRank(account.rank);
        rankView.setPrestige(account.prestige);

        // The rank panel draws using this RankView.
        onlineDraftRankView.rankView = rankView;
        onlineDraftRankView.setValues(account);

        green = ContextCompat.getColor(this, R.color.successgreen);
        purple = ContextCompat.getColor(this, R.color.purple21);

        finding_opponent = (LinearLayout) findViewById(R.id.find_opponent_layout);
        exit1 = (TextView) findViewById(R.id.exit_12);
        exit2 = (TextView) findViewById(R.id.exit_21);
        TextView find = (TextView) findViewById(R.id.find);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        find.setTypeface(font);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        myAnim1 = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);
        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);

        FindOpponentButton button = (FindOpponentButton) findViewById(R.id.find_opponent_button);
        // The pressed look is drawn on DOWN and cleared on CANCEL or UP; only UP starts any
        // action.
        button.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                button.down = true;
                button.invalidate();

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                button.down = false;
                button.invalidate();

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                button.down = false;
                button.invalidate();

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if (user != null && Ntfut22Home.isOnline()) {

                    // Both conditions must hold. With permission already granted but no
                    // firstDraftBattle key, this tap only stores the key, so the search starts on
                    // a later tap. Without permission, a request dialog opens and a grant starts
                    // the search from onRequestPermissionsResult.
                    if (checkLocationPermission() && tinyDB.preferences.contains("firstDraftBattle")) {

                        startFindingOpponent();

                    } else {
                        tinyDB.putBoolean("firstDraftBattle", true);

                        checkLocationPermission();

                    }

                } else if (user == null || !Ntfut22Home.isOnline()) {
                    Toast.makeText(OnlineDraftMenu.this, MyApplication.getContext().getString(R.string.login_to_use), Toast.LENGTH_SHORT).show();
                }

                return true;

            }
            return true;
        });

        DraftRankRewardsButton rewards = (DraftRankRewardsButton) findViewById(R.id.rankRewards);
        rewards.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                rewards.down = true;
                rewards.invalidate();

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                rewards.down = false;
                rewards.invalidate();

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                rewards.down = false;
                rewards.invalidate();


                Intent intent = new Intent(OnlineDraftMenu.this, OnlineDraftRewardsActivity.class);
                startActivity(intent);


                return true;

            }
            return true;
        });

        title = (TextView) findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));


    }

    /**
     * Each call creates a new FirebaseDraft and rebinds both exit texts to it, so the exits always
     * cancel the latest search.
     */
    public void startFindingOpponent() {
        fbDraft = new FirebaseDraft(this);
        exit1.setOnClickListener(view -> {
            // Cancelling fades out and hides the panel, detaches and deletes the queued draft, and
            // resets the spinner to purple for the next search.
            if (!matched) {
                finding_opponent.startAnimation(myAnim1);
                finding_opponent.setVisibility(View.GONE);
                if (fbDraft.opponentListener != null) {
                    fbDraft.opponentListener.remove();
                }
                fbDraft.onlineDraftMenu = null;
                fbDraft.deleteDraftIfExists();
                spinKitView.setColor(purple);
            }
        });

        exit2.setOnClickListener(view -> {
            if (!matched) {
                finding_opponent.startAnimation(myAnim1);
                finding_opponent.setVisibility(View.GONE);
                if (fbDraft.opponentListener != null) {
                    fbDraft.opponentListener.remove();
                }
                fbDraft.onlineDraftMenu = null;
                fbDraft.deleteDraftIfExists();
                spinKitView.setColor(purple);
            }
        });

        finding_opponent.startAnimation(myAnim);
        finding_opponent.setVisibility(View.VISIBLE);
        spinKitView.setColor(purple);

        // The queue is entered after the exit listeners are bound, so the search can be cancelled
        // as soon as the panel shows.
        fbDraft.enterQueue();

    }


    @Override
    protected void onDestroy() {
        if (fbDraft != null) {
            if (fbDraft.opponentListener != null) {
                fbDraft.opponentListener.remove();
            }
            fbDraft.onlineDraftMenu = null;
            fbDraft.deleteDraftIfExists();

        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // The search starts only when the location request made with code 99 is granted; a
                // denial leaves the menu idle.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startFindingOpponent();
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, before the account is reread.
        tinyDB.resetChampsWins();

        OnlineDraftObject account = tinyDB.getOnlineDraftObject();
        rankView.setRank(account.rank);
        rankView.setPrestige(account.prestige);
        onlineDraftRankView.setValues(account);
        onlineDraftRankView.invalidate();

        ImageView background = (ImageView) findViewById(R.id.background21);
        // The background uses the champs image when tinyDB reports it as available.
        if (tinyDB.NTChampsAvailable()) {
            background.setImageResource(R.drawable.background21_champs);
        } else {
            background.setImageResource(R.drawable.background21);
        }

    }


}
