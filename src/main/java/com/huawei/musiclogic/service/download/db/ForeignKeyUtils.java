/*
 * Builds foreign key strings from a task's provision code, URL type and quality type, joined by
 * commas. The combining builders return null for a null task or when any part they need is empty
 * or missing.
 */
package com.huawei.musiclogic.service.download.db;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;

/**
 * 外键的一些操作
 *
 * <p>ForeignKeyUtils
 */
public abstract class ForeignKeyUtils {
    /**
     * Quality外键
     *
     * @param task 任务实体
     * @return 外键
     */
    public static String getQualityKey(DownloadTask task) {
        // Example: provision "P1" with quality q gives "P1," followed by q.get(); an empty
        // provision or a null quality gives null.
        String qualityKey = null;

        if (task != null) {
            final String provisionCode = task.getProvisionCode();

            if (!StringUtils.isEmpty(provisionCode) && task.getQualityType() != null) {
                qualityKey = provisionCode + "," + task.getQualityType().get();
            }
        }

        return qualityKey;
    }

    /**
     * provisionId外键
     *
     * @param task 任务实体
     * @return 外键
     */
    public static String getProvisionKey(DownloadTask task) {
        // Returns the provision code unchanged, including an empty one; only a null task gives
        // null.
        return task == null ? null : task.getProvisionCode();
    }

    /**
     * provisionId、Quality组合外键
     *
     * @param task 任务实体
     * @return 外键
     */
    public static String getProvisionQualityKey(DownloadTask task) {
        // Produces the same string as getQualityKey; the provision,quality form is what
        // buildForeignKeyCondition matches against.
        String foreignKey = null;

        if (task != null) {
            final String provisionCode = task.getProvisionCode();

            if (!StringUtils.isEmpty(provisionCode) && task.getQualityType() != null) {
                foreignKey = provisionCode + "," + task.getQualityType().get();
            }
        }

        return foreignKey;
    }

    /**
     * Url、Quality组合外键
     *
     * @param task 任务实体
     * @return 外键
     */
    public static String getUrlQualityKey(DownloadTask task) {
        // Three-part form "provision,url,quality"; a missing URL type or quality type gives null
        // even when the provision code is present.
        String urlQualityKey = null;

        if (task != null) {
            final String provisionCode = task.getProvisionCode();

            if (!StringUtils.isEmpty(provisionCode)&&task.getUrlType()!=null&&task.getQualityType()!=null) {
                urlQualityKey = provisionCode + "," + task.getUrlType().get() + "," + task.getQualityType().get();
            }
        }

        return urlQualityKey;
    }
}
