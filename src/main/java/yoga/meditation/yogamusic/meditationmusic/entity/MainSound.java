/*
 * Parcelable carries all seven fields, transient ones too, so a parceled copy keeps its display
 * data. writeToParcel and the Parcel constructor must use the same order, and CREATOR rebuilds
 * objects through that constructor.
 */
package yoga.meditation.yogamusic.meditationmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A sound row: name and list position are stored; the display name, picture, raw resource and VIP
 * flag are set again from the name each time the list is loaded.
 */
@Entity
public class MainSound implements Parcelable {
    /**
     * Null until the row is inserted; MainSoundDao then writes the new row id back.
     */
    @Id
    private Long id;
    private String name;
    private int index;

    /**
     * Transient fields get no column and come back at their defaults when read from the database.
     */
    @Transient
    private String displayName;
    @Transient
    private int resId;
    @Transient
    private int rawId;
    @Transient
    private boolean vip;

    /**
     * Used by MainSoundDao.readEntity with the three stored columns.
     */
    public MainSound(Long id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public MainSound() {
    }

    protected MainSound(Parcel in) {
        // readValue restores a null id, which readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        index = in.readInt();
        displayName = in.readString();
        resId = in.readInt();
        rawId = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        vip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type so a null Long survives the trip.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeString(displayName);
        dest.writeInt(resId);
        dest.writeInt(rawId);
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    public static final Creator<MainSound> CREATOR = new Creator<MainSound>() {
        @Override
        public MainSound createFromParcel(Parcel in) {
            return new MainSound(in);
        }

        @Override
        public MainSound[] newArray(int size) {
            return new MainSound[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
