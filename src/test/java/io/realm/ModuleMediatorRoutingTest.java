/*
 * Opens a new Realm for each schema module and checks, through the configuration's
 * RealmProxyMediator, that model classes, schema info and table names agree. It also checks that
 * copy and insert work for every class of the module and that classes outside the module are
 * refused. Each open first deletes any earlier file of the same name, so row counts start from
 * zero. Every test closes its realm before the same name is opened again.
 */
package io.realm;

import com.weldedex.camera.CymeraStatModule;
import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.camera.stat.CameraInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfoModule;
import com.weldedex.cymera.sns.CymeraSnsModule;
import com.weldedex.cymera.sns.CymeraSnsProfileModule;
import com.weldedex.cymera.sns.data.Profile;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each module's mediator serves every model operation of its classes and refuses all others.
 */
public class ModuleMediatorRoutingTest {

    /**
     * The null entry is passed to modules() as it is; the realm file for it is named
     * "routing-default".
     */
    private static final Object[] MODULES = {null, new CymeraStatModule(), new BasicInfoModule(),
            new CymeraSnsModule(), new CymeraSnsProfileModule()};

    private static Realm open(Object module, String name) {
        RealmConfiguration config = new RealmConfiguration.Builder().name(name).modules(module).build();
        // deleteRealm needs no open instance of the file, so a realm must be closed before another
        // open reuses its name, as the refusal test does with "routing-outside".
        Realm.deleteRealm(config);
        return Realm.getInstance(config);
    }

    @Test
    public void everyModuleCopiesInsertsAndReadsBackEachOfItsClasses() throws Exception {
        for (Object module : MODULES) {
            Realm realm = open(module, "routing-" + (module == null ? "default" : module.getClass().getSimpleName()));
            RealmProxyMediator mediator = realm.configuration.getSchemaMediator();
            // The set of model classes and the keys of the schema info map must be the same set of
            // classes.
            assertEquals(mediator.getModelClasses(), mediator.getExpectedObjectSchemaInfoMap().keySet());
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                // Tables are named "class_" plus the simple class name; for example, CameraInfo
                // gives "class_CameraInfo".
                assertEquals("class_" + clazz.getSimpleName(), mediator.getTableName(clazz));
                assertEquals(clazz.getSimpleName(), mediator.getExpectedObjectSchemaInfoMap().get(clazz).getClassName());

                realm.beginTransaction();
                RealmModel plain = clazz.newInstance();
                RealmModel managed = realm.copyToRealm(plain);
                // Copying an object that is already managed must return that same object rather
                // than add a row.
                assertSame(managed, realm.copyToRealm(managed));
                realm.insert(clazz.newInstance());
                realm.insert(Arrays.asList(clazz.newInstance(), clazz.newInstance(), clazz.newInstance()));
                // The empty list adds nothing, so each class ends with 1 copied + 1 inserted + 3
                // from the list = 5 rows, which the count below checks.
                realm.insert(Collections.<RealmModel>emptyList());
                realm.commitTransaction();

                assertTrue(managed instanceof RealmObjectProxy);
                // A managed object is a generated proxy whose direct superclass is the model class
                // itself.
                assertEquals(clazz, managed.getClass().getSuperclass());
                RealmResults<? extends RealmModel> rows = realm.where(clazz).findAll();
                assertEquals(clazz.getName(), 5, rows.size());
                assertEquals(clazz, rows.get(4).getClass().getSuperclass());
            }
            realm.close();
        }
    }

    @Test
    public void aCollectionInsertWritesEachObjectOnce() {
        Realm realm = open(new CymeraStatModule(), "routing-values");
        CameraInfo first = new CameraInfo();
        first.setStatCode("a");
        CameraInfo second = new CameraInfo();
        second.setStatCode("b");
        second.setStatParam2("p2");

        realm.beginTransaction();
        // first appears twice in the list, and the test expects two rows. Index 1 is taken to be
        // second, with its statCode and statParam2 kept.
        realm.insert(Arrays.asList(first, second, first));
        realm.commitTransaction();

        RealmResults<CameraInfo> infos = realm.where(CameraInfo.class).findAll();
        assertEquals(2, infos.size());
        assertEquals("b", infos.get(1).getStatCode());
        assertEquals("p2", infos.get(1).getStatParam2());
        realm.close();
    }

    @Test
    public void aClassOutsideTheModuleIsRefused() {
        // Each case pairs a module with a class it does not hold; the null module is paired with
        // SubConfig, declared below.
        Object[][] cases = {{null, SubConfig.class}, {new CymeraStatModule(), Profile.class},
                {new BasicInfoModule(), CameraConfig.class}, {new CymeraSnsModule(), BasicInfo.class},
                {new CymeraSnsProfileModule(), CameraInfo.class}};
        for (Object[] c : cases) {
            // The cast is unchecked because the Object[][] table loses the class's type.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> outside = (Class<? extends RealmModel>) c[1];
            Realm realm = open(c[0], "routing-outside");
            try {
                realm.where(outside).findAll();
                fail(outside + " read");
            } catch (RealmException expected) {
            }
            // The read is refused outside a transaction, and copy and insert inside one; that
            // transaction is committed even though nothing was written.
            realm.beginTransaction();
            try {
                realm.copyToRealm(newInstance(outside));
                fail(outside + " copied");
            } catch (RealmException expected) {
            }
            try {
                // Wrapping the array in Arrays.asList gives a List<RealmModel>, which calls the
                // collection overload of insert.
                realm.insert(Arrays.asList(new RealmModel[]{newInstance(outside)}));
                fail(outside + " inserted");
            } catch (RealmException expected) {
            }
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Class.newInstance throws checked reflective exceptions that the test method does not
     * declare, so a failure becomes an AssertionError that keeps the cause.
     */
    private static RealmModel newInstance(Class<? extends RealmModel> clazz) {
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Matching is on the exact class, so a subclass of a model class is no model class. */
    public static class SubConfig extends CameraConfig {
    }
}
