/*
 * A Realm-persisted tag record whose fields Gson maps to the JSON keys id, name and subscribed.
 * Writes go through the realmSet$ accessors and reads through realmGet$.
 */
package mobi.telvonia.otopbeka.controllers.tags.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TagModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TagModel extends RealmObject implements TagModelRealmProxyInterface {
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
        // When Realm creates this object as a managed proxy, the proxy has its object context
        // injected during construction. For a plain instance the check fails and nothing happens.
        if( this instanceof RealmObjectProxy ) {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    public void setTagId( Integer tagId ) {
        // The setters go through the realmSet$ accessors, so a subclass that overrides them sees
        // every write.
        this.realmSet$tagId( tagId );
    }

    public void setTagName( String tagName ) {
        this.realmSet$tagName( tagName );
    }

    public void setSubscribed( boolean b ) {
        this.realmSet$subscribed( b );
    }

    /**
     * These accessors read and write the backing fields directly; a Realm proxy overrides them to
     * use the database.
     */
    @Override public Integer realmGet$tagId() {
        return tagId;
    }
    @Override public void realmSet$tagId( Integer value ) { this.tagId = value; }

    @Override public void realmSet$tagName( String value ) {
        this.tagName = value;
    }
    @Override public void realmSet$subscribed( boolean value ) {
        this.subscribed = value;
    }
    @Override public String realmGet$tagName() { return this.tagName; }
    @Override public boolean realmGet$subscribed() { return this.subscribed; }
}
