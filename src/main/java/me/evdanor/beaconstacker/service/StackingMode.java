/*
 * Names the formulas EffectStacker uses to turn summed strength into a level.
 */
package me.evdanor.beaconstacker.service;

public enum StackingMode {
    ADDITIVE,
    LINEAR,
    DIMINISHING,
    VANILLA_PLUS
}
