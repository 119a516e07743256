/*
 * Unit tests of RunRecordConverter: a direction run record turned into a RunRecordEntity and back,
 * a null record, and how an upload point's time sets a log point's reached status.
 */
package com.melvovan.special.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.response.LogPoint;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.UploadLogPointData;

import org.junit.Test;

public class RunRecordConverterTest {

    @Test
    public void directionRunRecordKeepsItsZoneAndDistanceBothWays() {
        LocalDirectionRunRecord local = new LocalDirectionRunRecord();
        local.runZoneName = "East track";
        local.runZoneId = 7;
        local.distance = 2.5f;

        // The zone name becomes the title and the zone id becomes game_id; a distance of 2.5f
        // becomes the string "2.5", and record_status is set to 2.
        RunRecordEntity entity = RunRecordConverter.toRunRecordEntity(local);
        assertEquals("East track", entity.title);
        assertEquals(7L, entity.game_id);
        assertEquals("2.5", entity.original_distance);
        assertEquals(2, entity.record_status);

        // Converting back restores the zone name, the zone id and the distance 2.5 from the string
        // form.
        LocalDirectionRunRecord back = RunRecordConverter.toLocalDirectionRunRecord(entity);
        assertEquals("East track", back.runZoneName);
        assertEquals(7L, back.runZoneId);
        assertEquals(2.5, back.distance, 0);
        // A null record converts to null rather than to an empty entity.
        assertNull(RunRecordConverter.toRunRecordEntity(null));
    }

    @Test
    public void aPointCountsAsReachedOnlyWithAPositiveTime() {
        UploadLogPointData data = new UploadLogPointData();
        // A time of 0 gives status false; a time of 1 gives true.
        data.time = 0;
        assertFalse(RunRecordConverter.toLogPoint(data).status);
        data.time = 1;
        LogPoint reached = RunRecordConverter.toLogPoint(data);
        assertTrue(reached.status);
    }
}
