/*
 * Lets the user reorder the sound list by dragging rows, and writes the new order back to
 * SoundRepository. initViews sets up the RecyclerView with the SortAdapter and an ItemTouchHelper,
 * registers a SortSoundDragListener, then starts a LoadSoundsTask on its own thread. Those helper
 * objects hold this activity and reach its private list, adapter, drag bookkeeping, resource
 * mapping and scale animation through the static accessors at the end of the class. moveItem
 * persists a move: it renumbers the stored index of each sound between the two positions and gives
 * the dragged sound its target index.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppLogger;
import unnamed.SoundRepository;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.SortAdapter;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;

/**
 * @Description: 音频排序界面
 */
public final class SortSoundActivity extends BaseActivity {

    /**
     * Maps view ids, as boxed ints, to the views found by findViewCached, and stays null until the
     * first lookup.
     */
    private HashMap viewCache;

    /**
     * Sound list shared with helper classes through getSounds; nothing in this class reads or
     * writes its contents.
     */
    private final ArrayList<MainSound> sounds = new ArrayList();

    /**
     * The drag start position and the dragged sound's stored index, written and read only
     * through the static setters and getters below.
     */
    private int fromPosition;
    private int startIndex;
    private SortAdapter adapter = new SortAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.ak;
    }

    @Override
    public void initViews() {
        showNavIcon = true;
        this.toolbar.setTitle(this.getString(R.string.gd));

        this.setupList();
        this.loadSounds();
    }

    /**
     * Wires the list for dragging: the adapter is set first, ItemDragAndSwipeCallback turns
     * ItemTouchHelper gestures into adapter moves, and the same helper is then handed to the
     * adapter.
     */
    private final void setupList() {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recycler_view);
        // Declares that adapter changes do not change the RecyclerView's own size, so moves only
        // lay out the children.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(this.adapter);

        final ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this.adapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        this.setupDragAndSwipe(itemTouchHelper);
    }

    /**
     * Gives the adapter the touch helper so it can begin drags on its items, and registers the
     * listener that reacts to drag events.
     */
    private final void setupDragAndSwipe(ItemTouchHelper helper) {


        if (this.adapter != null) {
            this.adapter.enableDragItem(helper);
        }

        if (adapter != null) {
            this.adapter.setOnItemDragListener(new SortSoundDragListener(SortSoundActivity.this));
        }
    }

    /**
     * Loads the sounds off the UI thread; the task receives this activity so it can reach its
     * state.
     */
    private final void loadSounds() {
        (new Thread(new LoadSoundsTask(this))).start();
    }


    /**
     * Persists a drag from position from to position to by rewriting stored index values. If
     * either index has no sound, the thrown NullPointerException is caught below and logged, and
     * nothing is updated. When from equals to, neither branch runs and nothing changes.
     */
    public final void moveItem(int from, int to) {
        try {
            MainSound fromItem = SoundRepository.getInstance().getSoundByIndex(from);
            if (fromItem == null) {
                throw new NullPointerException();
            }
            AppLogger.d("from item: " + fromItem);
            MainSound toItem = SoundRepository.getInstance().getSoundByIndex(to);
            if (toItem == null) {
                throw new NullPointerException();
            }
            AppLogger.d("to item: " + toItem);

            // Neighbouring positions only need the two sounds to trade indices: moving from 3 to 4
            // gives the dragged sound 4 and the other sound 3.
            if (isAdjacent(from, to)) {
                swapSounds(fromItem, toItem, from, to);
            } else {
                List<MainSound> items;
                // Moving up, from 5 to 2: the sounds returned by getSoundsInRange(2, 4) are
                // renumbered 3, 4, 5 in the order returned, then the dragged sound takes index 2.
                if (from - to > 0) {
                    items = SoundRepository.getInstance().getSoundsInRange(to, from - 1);
                    reindexSounds(items, true, from, to);
                    // Update current item index
                    updateSoundIndex(fromItem, to);
                } else if (from - to < 0) {
                    // Moving down, from 2 to 5: the sounds returned by getSoundsInRange(3, 5) are
                    // renumbered 2, 3, 4, then the dragged sound takes index 5.
                    items = SoundRepository.getInstance().getSoundsInRange(from + 1, to);
                    reindexSounds(items, false, from, to);
                    // Update current item index
                    updateSoundIndex(fromItem, to);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing sound, ends the move here with only a log entry;
            // updates written before the failure stay in the repository.
            AppLogger.e(e.toString());
            return;
        }
    }

    private final boolean isAdjacent(int from, int to) {
        // True only for a difference of exactly one. Equal positions give false and reach the
        // range branch, where neither case applies.
        return Math.abs(from - to) == 1;
    }

    /**
     * Exchanges the stored indices of two neighbours and saves both sounds.
     */
    private final void swapSounds(MainSound fromItem, MainSound toItem, int from, int to) {
        fromItem.setIndex(to);
        toItem.setIndex(from);
        SoundRepository.getInstance().updateSound(fromItem);
        SoundRepository.getInstance().updateSound(toItem);
    }

    /**
     * Numbers items consecutively and saves each one. When asc is true the items shift one place
     * later, starting at to + 1; when it is false they shift one place earlier, starting at from.
     */
    private void reindexSounds(List<? extends MainSound> items, boolean asc, int from, int to) {
        int index = asc ? to + 1 : from;
        for (MainSound item : items) {
            item.setIndex(index ++);
            SoundRepository.getInstance().updateSound(item);
        }
    }


    /**
     * Saves the dragged sound at its final index once the sounds in between have been renumbered.
     */
    private void updateSoundIndex(MainSound item, int index) {
        item.setIndex(index);
        SoundRepository.getInstance().updateSound(item);
    }


    /**
     * Grows the row's R.id.f7 view to 110% when start is true and shrinks it back to 100%
     * otherwise, on both axes together over 100 ms at a constant rate.
     */
    private final void animateItemScale(int position, boolean start) {
        View view = null;
        if (adapter != null) {
            view = adapter.getViewByPosition((RecyclerView) findViewCached(R.id.recycler_view),
                    position, R.id.f7);
        }

        // When no view is found for the position, there is nothing to animate.
        if (view == null) {
            return;
        }

        float from = start ? 1.0F : 1.1F;
        float to = start ? 1.1F : 1.0F;
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        objectAnimatorX.setDuration(100L);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        objectAnimatorY.setDuration(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
    }

    /**
     * Assigns a drawable and a raw resource by exact, case-sensitive name match; a null name or an
     * unlisted name leaves both ids as they were.
     */
    private final void mapSoundToResources(MainSound sound) {
        String name = sound.getName();
        if (name != null) {
            switch (name) {
                case "Possibilities":
                    sound.setResId(R.drawable.b6);
                    sound.setRawId(R.raw.a1);
                    break;
                case "Keep On Moving":
                    sound.setResId(R.drawable.aw);
                    sound.setRawId(R.raw.s);
                    break;
                case "Harmony":
                    sound.setResId(R.drawable.as);
                    sound.setRawId(R.raw.o);
                    break;
                case "Babbling Brook":
                    sound.setResId(R.drawable.ag);
                    sound.setRawId(R.raw.c);
                    break;
                case "Hope For Better":
                    sound.setResId(R.drawable.at);
                    sound.setRawId(R.raw.p);
                    break;
                case "The Journey":
                    sound.setResId(R.drawable.ba);
                    sound.setRawId(R.raw.a7);
                    break;
                case "By The Lake":
                    sound.setResId(R.drawable.ai);
                    sound.setRawId(R.raw.e);
                    break;
                case "Buddha Mind":
                    sound.setResId(R.drawable.ah);
                    sound.setRawId(R.raw.d);
                    break;
                case "Northern Lights":
                    sound.setResId(R.drawable.b3);
                    sound.setRawId(R.raw.y);
                    break;
                case "Calm State":
                    sound.setResId(R.drawable.ak);
                    sound.setRawId(R.raw.g);
                    break;
                case "Tranquility Breath":
                    sound.setResId(R.drawable.bd);
                    sound.setRawId(R.raw.a_);
                    break;
                case "Natures Heaven":
                    sound.setResId(R.drawable.b1);
                    sound.setRawId(R.raw.w);
                    break;
                case "Connections":
                    sound.setResId(R.drawable.am);
                    sound.setRawId(R.raw.i);
                    break;
                case "Afternoon Rain":
                    sound.setResId(R.drawable.af);
                    sound.setRawId(R.raw.b);
                    break;
                case "Evening Fire":
                    sound.setResId(R.drawable.aq);
                    sound.setRawId(R.raw.l);
                    break;
                case "Smooth River":
                    sound.setResId(R.drawable.b9);
                    sound.setRawId(R.raw.a4);
                    break;
                case "Inner Light":
                    sound.setResId(R.drawable.au);
                    sound.setRawId(R.raw.q);
                    break;
                case "Tranquil Peace":
                    sound.setResId(R.drawable.bc);
                    sound.setRawId(R.raw.a9);
                    break;
                case "The Adventure":
                    sound.setResId(R.drawable.ae);
                    sound.setRawId(R.raw.a);
                    break;
                case "Peace":
                    sound.setResId(R.drawable.b4);
                    sound.setRawId(R.raw.z);
                    break;
                case "Life Is Live":
                    sound.setResId(R.drawable.ay);
                    sound.setRawId(R.raw.u);
                    break;
                case "Look Within":
                    sound.setResId(R.drawable.az);
                    sound.setRawId(R.raw.v);
                    break;
                case "Calm Rainforest":
                    sound.setResId(R.drawable.aj);
                    sound.setRawId(R.raw.f);
                    break;
                case "Distant Light":
                    sound.setResId(R.drawable.ao);
                    sound.setRawId(R.raw.j);
                    break;
                case "Resting Clouds":
                    sound.setResId(R.drawable.b7);
                    sound.setRawId(R.raw.a2);
                    break;
                case "Subtle Waves":
                    sound.setResId(R.drawable.b_);
                    sound.setRawId(R.raw.a5);
                    break;
                case "Sleep Tight":
                    sound.setResId(R.drawable.b8);
                    sound.setRawId(R.raw.a3);
                    break;
                case "Let It Go":
                    sound.setResId(R.drawable.ax);
                    sound.setRawId(R.raw.t);
                    break;
                case "Peaceful Forest":
                    sound.setResId(R.drawable.b5);
                    sound.setRawId(R.raw.a0);
                    break;
                case "Night Fall":
                    sound.setResId(R.drawable.b2);
                    sound.setRawId(R.raw.x);
                    break;
                case "Time Travel":
                    sound.setResId(R.drawable.bb);
                    sound.setRawId(R.raw.a8);
                    break;
                case "Childhood":
                    sound.setResId(R.drawable.al);
                    sound.setRawId(R.raw.h);
                    break;
                case "Gentle Wave":
                    sound.setResId(R.drawable.ar);
                    sound.setRawId(R.raw.n);
                    break;
                case "The Cosmos":
                    sound.setResId(R.drawable.an);
                    sound.setRawId(R.raw.a6);
                    break;
                case "Inspirational Rain":
                    sound.setResId(R.drawable.av);
                    sound.setRawId(R.raw.r);
                    break;
                case "Eastern Dance":
                    sound.setResId(R.drawable.ap);
                    sound.setRawId(R.raw.k);
                    break;
            }
        }
    }

    /**
     * Looks a view up once and reuses it. A null result is also stored, but because get then
     * returns null again, the lookup is repeated next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static accessors used by helper classes that hold this activity, such as the drag listener
     * and the load task, to reach its private members.
     */
    public static final ArrayList getSounds(SortSoundActivity activity) {
        return activity.sounds;
    }

    public static final int getFromPosition(SortSoundActivity activity) {
        return activity.fromPosition;
    }

    public static final int getStartIndex(SortSoundActivity activity) {
        return activity.startIndex;
    }

    public static final void setFromPosition(SortSoundActivity activity, int position) {
        activity.fromPosition = position;
    }

    public static final void setStartIndex(SortSoundActivity activity, int index) {
        activity.startIndex = index;
    }

    public static final SortAdapter getAdapter(SortSoundActivity activity) {
        return activity.adapter;
    }

    /**
     * Wraps mapSoundToResources so callers outside the class can attach resource ids to a loaded
     * sound.
     */
    public static final void applySoundResources(SortSoundActivity activity, MainSound sound) {
        activity.mapSoundToResources(sound);
    }

    /**
     * Exposes animateItemScale: start true enlarges the row, false restores it.
     */
    public static final void animateScale(SortSoundActivity activity, int position, boolean start) {
        activity.animateItemScale(position, start);
    }

}
