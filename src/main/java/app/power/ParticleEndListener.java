/*
 * Holds an AnyLayer and dismisses it when a() runs, after calling super.a(). VipTaskDialogs hands
 * one to ParticleSmasher.
 */
package app.power;

import f.e.a.a;

import per.goweii.anylayer.AnyLayer;

/**
 * 颗粒动画监听
 */
public class ParticleEndListener extends a.c_2 {

    public final AnyLayer layer;

    public ParticleEndListener(VipTaskDialogs vipTaskDialogs, AnyLayer layer) {
        this.layer = layer;
    }

    @Override
    public void a() {
        super.a();
        layer.dismiss();
    }
}
