package app.scan.dao;

import app.state.FeatureRecord;

/**
 * Access to PProductSelfLearn. findByProductId returns null when no row matches.
 */
public interface ProductSelfLearnDao {
	/**
	 * 根据商品 ID 查询记录
	 *
	 * @param productId 商品 ID
	 * @return 找到的第一条记录
	 */
	FeatureRecord findByProductId(String productId);

	/**
	 * 删除 startTime 最早的记录
	 */
	void deleteEarliest();

	/**
	 * 插入一条记录
	 *
	 * @param model 要插入的记录
	 * @return 插入的记录 ID
	 */
	long insert(FeatureRecord model);

	/**
	 * 删除所有记录
	 *
	 * @return 删除的行数
	 */
	int deleteAll();

	/**
	 * 获取表中总记录数
	 *
	 * @return 记录总数
	 */
	int count();
}
