// Stand-in for the ads SDK load wz0: kind 0 reads the service's first source (soundPool), kind 1 its second (soundIdMap).
package com.google.android.gms.internal.ads;

import app.game.GameService;

import java.util.concurrent.Callable;

public final class wz0 implements Callable<m8> {
    private final GameService service;
    private final int kind;

    public wz0(GameService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public m8 call() {
        return ((zz0) (kind == 0 ? service.soundPool : service.soundIdMap)).zza();
    }
}
