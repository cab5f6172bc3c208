package app.store;

import com.minevo.data.database.db.AppDatabase;

import app.scan.dao.ProductSelfLearnDao;
import app.state.ProductSelfLearnEntity;

public final class FeatureVectorStore {

    public static ProductSelfLearnDao database() {
        return AppDatabase.instance.barcodeConfigurationDao();
    }

    /**
     * Each product keeps up to 20 feature vectors in slots feature0 to feature19, used as a ring.
     */
    public static void saveFeatures(float[] features, String productId) {
        StringBuilder featureBuilder = new StringBuilder();
        // Values are joined with commas, for example {0.5f, 1.0f} gives "0.5,1.0". An empty array
        // gives "".
        for (int i = 0; i < features.length; i++) {
            if (i != 0){
                featureBuilder.append(",");
            }
            featureBuilder.append(String.valueOf(features[i]));
        }

        // This new entity is kept only when no row exists for productId. Otherwise the stored row
        // replaces it.
        ProductSelfLearnEntity entity = new ProductSelfLearnEntity();
        entity.productId = productId;
        entity.updateTime = System.currentTimeMillis();

        ProductSelfLearnEntity productSelfLearnEntity = database().findByProductId(productId);
        if (productSelfLearnEntity != null) {
            entity = productSelfLearnEntity;
            // nextIndex is the slot to write next.
            int featureId = (int) entity.nextIndex;
            // Slots fill in order 0 to 19. After slot 19 the index wraps to 0, so the 21st vector
            // overwrites feature0.
            switch (featureId) {
                case 0:
                    entity.feature0 = featureBuilder.toString();
                    entity.nextIndex = 1;
                    break;
                case 1:
                    entity.feature1 = featureBuilder.toString();
                    entity.nextIndex = 2;
                    break;
                case 2:
                    entity.feature2 = featureBuilder.toString();
                    entity.nextIndex = 3;
                    break;
                case 3:
                    entity.feature3 = featureBuilder.toString();
                    entity.nextIndex = 4;
                    break;
                case 4:
                    entity.feature4 = featureBuilder.toString();
                    entity.nextIndex = 5;
                    break;
                case 5:
                    entity.feature5 = featureBuilder.toString();
                    entity.nextIndex = 6;
                    break;
                case 6:
                    entity.feature6 = featureBuilder.toString();
                    entity.nextIndex = 7;
                    break;
                case 7:
                    entity.feature7 = featureBuilder.toString();
                    entity.nextIndex = 8;
                    break;
                case 8:
                    entity.feature8 = featureBuilder.toString();
                    entity.nextIndex = 9;
                    break;
                case 9:
                    entity.feature9 = featureBuilder.toString();
                    entity.nextIndex = 10;
                    break;
                case 10:
                    entity.feature10 = featureBuilder.toString();
                    entity.nextIndex = 11;
                    break;
                case 11:
                    entity.feature11 = featureBuilder.toString();
                    entity.nextIndex = 12;
                    break;
                case 12:
                    entity.feature12 = featureBuilder.toString();
                    entity.nextIndex = 13;
                    break;
                case 13:
                    entity.feature13 = featureBuilder.toString();
                    entity.nextIndex = 14;
                    break;
                case 14:
                    entity.feature14 = featureBuilder.toString();
                    entity.nextIndex = 15;
                    break;
                case 15:
                    entity.feature15 = featureBuilder.toString();
                    entity.nextIndex = 16;
                    break;
                case 16:
                    entity.feature16 = featureBuilder.toString();
                    entity.nextIndex = 17;
                    break;
                case 17:
                    entity.feature17 = featureBuilder.toString();
                    entity.nextIndex = 18;
                    break;
                case 18:
                    entity.feature18 = featureBuilder.toString();
                    entity.nextIndex = 19;
                    break;
                case 19:
                    entity.feature19 = featureBuilder.toString();
                    entity.nextIndex = 0;
                    break;
                // A nextIndex outside 0 to 19 writes nothing and saves nothing.
                default:
                    System.out.println("featureIndex 索引值非法");
                    return;
            }
            entity.updateTime = System.currentTimeMillis();
            // The existing row is saved through insert as well.
            database().insert(entity);
        } else {
            // The cap is checked only when a product is new. At 5000 rows or more, deleteEarliest
            // is called once before the insert.
            if (database().count() >= 5000) {
                database().deleteEarliest();
                System.out.println("删除多余数据");
            }
            entity.feature0 = featureBuilder.toString();
            // A new row starts with slot 0 filled, so the next vector goes to slot 1.
            entity.nextIndex = 1;
            database().insert(entity);
        }
    }

    public static volatile FeatureVectorStore instance;

    public static FeatureVectorStore getInstance() {
        if (instance == null) {
            synchronized (FeatureVectorStore.class) {
                if (instance == null) {
                    instance = new FeatureVectorStore();
                }
            }
        }
        return instance;
    }

}
