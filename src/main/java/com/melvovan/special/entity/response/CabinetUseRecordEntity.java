package com.melvovan.special.entity.response;

import java.util.List;

/**
 * A page of cabinet use records.
 */
public class CabinetUseRecordEntity {
    public List<CabinetUseRecord> record_list;
}
