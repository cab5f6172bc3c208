/*
 * Keeps up to twenty feature vectors per product in the self-learn table, each stored as
 * comma-joined text in slots selfLearn0 through selfLearn19. saveFeatures turns the array into
 * text. It then either fills the next slot of the product's existing row, in ring order, or
 * creates a row with slot 0 filled. The row's featureIndex names the slot the next call writes, so
 * once all twenty slots are full the oldest vector is overwritten. Before a new row is added, the
 * table is trimmed if it already holds 5000 or more rows.
 */
package app.store;

import com.minevo.data.database.db.AppDatabase;

import app.scan.dao.ProductSelfLearnDao;
import app.state.FeatureRecord;

public final class FeatureVectorStore {

    /**
     * Fetched from AppDatabase.instance on each call, so the database must be set up before any
     * save.
     */
    public static ProductSelfLearnDao database() {
        return AppDatabase.instance.productSelfLearnDao();
    }

    public static void saveFeatures(float[] features, String productId) {
        // Joins the floats with commas and no spaces: {0.5f, 1.25f} becomes "0.5,1.25", and an
        // empty array gives an empty string.
        StringBuilder featureBuilder = new StringBuilder();
        for (int i = 0; i < features.length; i++) {
            if (i != 0){
                featureBuilder.append(",");
            }
            featureBuilder.append(String.valueOf(features[i]));
        }

        // This fresh record is used only when no row exists for productId; otherwise the existing
        // row replaces it below.
        FeatureRecord entity = new FeatureRecord();
        entity.productId = productId;
        entity.startTime = System.currentTimeMillis();

        // The result of this lookup decides between advancing a slot and creating a row.
        FeatureRecord productSelfLearnEntity = database().findByProductId(productId);
        if (productSelfLearnEntity != null) {
            entity = productSelfLearnEntity;
            // featureIndex is the slot to write next.
            int featureId = (int) entity.featureIndex;
            // Each case writes its slot and moves featureIndex on by one, with 19 wrapping to 0.
            // For example, a row at index 19 gets selfLearn19 now, and selfLearn0 is overwritten
            // on the next save.
            switch (featureId) {
                case 0:
                    entity.selfLearn0 = featureBuilder.toString();
                    entity.featureIndex = 1;
                    break;
                case 1:
                    entity.selfLearn1 = featureBuilder.toString();
                    entity.featureIndex = 2;
                    break;
                case 2:
                    entity.selfLearn2 = featureBuilder.toString();
                    entity.featureIndex = 3;
                    break;
                case 3:
                    entity.selfLearn3 = featureBuilder.toString();
                    entity.featureIndex = 4;
                    break;
                case 4:
                    entity.selfLearn4 = featureBuilder.toString();
                    entity.featureIndex = 5;
                    break;
                case 5:
                    entity.selfLearn5 = featureBuilder.toString();
                    entity.featureIndex = 6;
                    break;
                case 6:
                    entity.selfLearn6 = featureBuilder.toString();
                    entity.featureIndex = 7;
                    break;
                case 7:
                    entity.selfLearn7 = featureBuilder.toString();
                    entity.featureIndex = 8;
                    break;
                case 8:
                    entity.selfLearn8 = featureBuilder.toString();
                    entity.featureIndex = 9;
                    break;
                case 9:
                    entity.selfLearn9 = featureBuilder.toString();
                    entity.featureIndex = 10;
                    break;
                case 10:
                    entity.selfLearn10 = featureBuilder.toString();
                    entity.featureIndex = 11;
                    break;
                case 11:
                    entity.selfLearn11 = featureBuilder.toString();
                    entity.featureIndex = 12;
                    break;
                case 12:
                    entity.selfLearn12 = featureBuilder.toString();
                    entity.featureIndex = 13;
                    break;
                case 13:
                    entity.selfLearn13 = featureBuilder.toString();
                    entity.featureIndex = 14;
                    break;
                case 14:
                    entity.selfLearn14 = featureBuilder.toString();
                    entity.featureIndex = 15;
                    break;
                case 15:
                    entity.selfLearn15 = featureBuilder.toString();
                    entity.featureIndex = 16;
                    break;
                case 16:
                    entity.selfLearn16 = featureBuilder.toString();
                    entity.featureIndex = 17;
                    break;
                case 17:
                    entity.selfLearn17 = featureBuilder.toString();
                    entity.featureIndex = 18;
                    break;
                case 18:
                    entity.selfLearn18 = featureBuilder.toString();
                    entity.featureIndex = 19;
                    break;
                case 19:
                    entity.selfLearn19 = featureBuilder.toString();
                    entity.featureIndex = 0;
                    break;
                // A featureIndex outside 0 to 19 writes nothing and saves nothing.
                default:
                    System.out.println("featureIndex 索引值非法");
                    return;
            }
            // startTime is refreshed on every write, so it holds the time of the latest save for
            // that product.
            entity.startTime = System.currentTimeMillis();
            // The existing row, with its updated slot and index, goes through the same insert call
            // as a new row.
            database().insert(entity);
        } else {
            // At 5000 rows or more, deleteEarliest runs once before the new row is inserted.
            // Updates to existing rows never trigger it.
            if (database().count() >= 5000) {
                database().deleteEarliest();
                System.out.println("删除多余数据");
            }
            entity.selfLearn0 = featureBuilder.toString();
            // The new row's first vector fills slot 0, so the next save for this product writes
            // slot 1.
            entity.featureIndex = 1;
            database().insert(entity);
        }
    }

    /**
     * Lazily created by getInstance; saveFeatures and database are static and do not need it.
     */
    public static volatile FeatureVectorStore instance;

    public static FeatureVectorStore getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from both creating an
            // instance. volatile makes the finished object visible to other threads.
            synchronized (FeatureVectorStore.class) {
                if (instance == null) {
                    instance = new FeatureVectorStore();
                }
            }
        }
        return instance;
    }

}
