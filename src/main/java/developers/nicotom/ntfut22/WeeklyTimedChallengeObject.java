/*
 * A serializable record of weekly challenge targets, with 125 drafts, 50 matches and 50 packs by
 * default, and a Firebase start Timestamp set through putStartTime.
 */
package developers.nicotom.ntfut22;

import android.content.Context;

import com.google.firebase.Timestamp;

import java.io.Serializable;

public class WeeklyTimedChallengeObject implements Serializable {

    public int SBCNeeded;
    public int draftsNeeded = 125;
    public int matchesNeeded = 50;
    public int packsNeeded = 50;

    public Timestamp timeStarted;

    public Context mcontext;

    public WeeklyTimedChallengeObject(int divisionNeedeInput){
    }

    public void putStartTime(Timestamp startTime){
        this.timeStarted = startTime;
    }
}
