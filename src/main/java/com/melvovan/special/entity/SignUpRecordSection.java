/*
 * Wraps SignUpRecordEntity as a section list row: either a header with a title, or an item holding
 * one record.
 */
package com.melvovan.special.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SignUpRecordSection extends SectionEntity<SignUpRecordEntity> {
    public SignUpRecordSection(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public SignUpRecordSection(SignUpRecordEntity t) {
        super(t);
    }
}
