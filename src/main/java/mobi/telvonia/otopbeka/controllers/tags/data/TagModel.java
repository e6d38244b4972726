package mobi.telvonia.otopbeka.controllers.tags.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bi;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored tag that Gson fills from the JSON keys id, name and subscribed.
 */
public class TagModel extends RealmObject implements bi {
    @SerializedName( "id" )
    @Expose
    private Integer tagId;
    @SerializedName( "name" )
    @Expose
    private String  tagName;
    @SerializedName( "subscribed" )
    @Expose
    private boolean subscribed;

    public TagModel() {
        // A Realm proxy needs its object context before any field is accessed.
        if( this instanceof RealmObjectProxy ) {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    public void setTagId( Integer tagId ) {
        // The setters go through the a(...) accessors, so a subclass that overrides them sees
        // every write.
        this.a( tagId );
    }

    public void setTagName( String tagName ) {
        this.a( tagName );
    }

    public void setSubscribed( boolean b ) {
        this.a( b );
    }

    @Override public Integer a() {
        return tagId;
    }
    @Override public void a( Integer value ) { this.tagId = value; }

    @Override public void a( String value ) {
        this.tagName = value;
    }
    @Override public void a( boolean value ) {
        this.subscribed = value;
    }
    @Override public String b() { return this.tagName; }
    @Override public boolean f() { return this.subscribed; }
}
