// Stand-in for Brigadier's LiteralArgumentBuilder, written only to build and run the mod here.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String name() {
        return literal;
    }

    @Override
    public Object parse(String word) {
        return word.equals(literal) ? word : null;
    }
}
