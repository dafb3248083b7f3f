// Stand-in for Brigadier's CommandSyntaxException, written only to build and run the mod here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
