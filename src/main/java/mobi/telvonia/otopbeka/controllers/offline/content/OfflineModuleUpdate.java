/*
 * Records, as a Realm object, a module identifier paired with a last-update value that Gson reads
 * from "module_id" and "last_update". There are no public getters, so both values are read and
 * written only through the realmGet$ and realmSet$ accessors.
 */
package mobi.telvonia.otopbeka.controllers.offline.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineModuleUpdateRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class OfflineModuleUpdate extends RealmObject implements OfflineModuleUpdateRealmProxyInterface {
    @SerializedName("module_id")
    @Expose
    private Integer moduleId;
    /**
     * Long, not long: an absent "last_update" key leaves this null.
     */
    @SerializedName("last_update")
    @Expose
    private Long lastUpdate;

    public OfflineModuleUpdate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer realmGet$moduleId() {
        return moduleId;
    }

    @Override
    public void realmSet$moduleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public void realmSet$lastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public Long realmGet$lastUpdate() {
        return lastUpdate;
    }
}
