/*
 * Wraps a list of MatchesEntity articles in one response object.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class MatchBean {
    public List<MatchesEntity> articleList;
}
