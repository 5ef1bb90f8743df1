package com.zt.publicmodule.core.net.bean;

import java.util.List;

/**
 * Body of new/favorites: the collected line and stop pairs.
 */
public class FavoritesRequestBody extends CommonRequestBody {
    private List<FavoritesEntity> favorites;

    /**
     * Keeps the caller's list itself, so changes made to it before sending show in the body.
     */
    public void setFavorites(List<FavoritesEntity> favorites) {
        this.favorites = favorites;
    }
}
