/*
 * Turns HTML character references in a string into the characters they stand for. Named ones such
 * as "&amp;" are looked up in the static entities table, and decimal "&#NNN;" and hex "&#xHH;"
 * ones are parsed with Integer.parseInt. decode walks the input once, copying each char. At an '&'
 * it tries to read a complete reference ending in ';', and the small ASCII class tests at the
 * bottom decide which chars may belong to a name or number. Text that does not form a known,
 * complete reference is copied unchanged.
 */
package com.netease.vshow.android.change.parser;

import java.util.HashMap;

/**
 * Has no instance state: the table and every method are static, so the class is used without
 * creating objects.
 */
public class HtmlEntityDecoder {
    /**
     * Maps a reference name, without the leading '&' and trailing ';', to the single UTF-16 char
     * it decodes to. The static block below fills it once, before any decode call can run. Keys
     * are case-sensitive, and each one is a letter followed by letters or digits, the only shape
     * decode's name scan can extract. Because the map is public and mutable, an entry put here
     * later is decoded by every following call.
     */
    public static final HashMap<String, Character> entities = new HashMap<String, Character>();
    static {
        // These five names also exist in XML. decode makes one pass, so "&amp;lt;" becomes "&lt;"
        // and is not decoded a second time.
        entities.put( "quot", new Character( '\"' ) );
        entities.put( "amp", new Character( '&' ) );
        entities.put( "apos", new Character( '\'' ) );
        entities.put( "lt", new Character( '<' ) );
        entities.put( "gt", new Character( '>' ) );
        // From "nbsp" to "yuml" the entries cover each char from U+00A0 to U+00FF in order: 96
        // names for 96 consecutive values.
        entities.put( "nbsp", new Character( '\u00A0' ) );
        entities.put( "iexcl", new Character( '\u00A1' ) );
        entities.put( "cent", new Character( '\u00A2' ) );
        entities.put( "pound", new Character( '\u00A3' ) );
        entities.put( "curren", new Character( '\u00A4' ) );
        entities.put( "yen", new Character( '\u00A5' ) );
        entities.put( "brvbar", new Character( '\u00A6' ) );
        entities.put( "sect", new Character( '\u00A7' ) );
        entities.put( "uml", new Character( '\u00A8' ) );
        entities.put( "copy", new Character( '\u00A9' ) );
        entities.put( "ordf", new Character( '\u00AA' ) );
        entities.put( "laquo", new Character( '\u00AB' ) );
        entities.put( "not", new Character( '\u00AC' ) );
        entities.put( "shy", new Character( '\u00AD' ) );
        entities.put( "reg", new Character( '\u00AE' ) );
        entities.put( "macr", new Character( '\u00AF' ) );
        entities.put( "deg", new Character( '\u00B0' ) );
        entities.put( "plusmn", new Character( '\u00B1' ) );
        entities.put( "sup2", new Character( '\u00B2' ) );
        entities.put( "sup3", new Character( '\u00B3' ) );
        entities.put( "acute", new Character( '\u00B4' ) );
        entities.put( "micro", new Character( '\u00B5' ) );
        entities.put( "para", new Character( '\u00B6' ) );
        entities.put( "middot", new Character( '\u00B7' ) );
        entities.put( "cedil", new Character( '\u00B8' ) );
        entities.put( "sup1", new Character( '\u00B9' ) );
        entities.put( "ordm", new Character( '\u00BA' ) );
        entities.put( "raquo", new Character( '\u00BB' ) );
        entities.put( "frac14", new Character( '\u00BC' ) );
        entities.put( "frac12", new Character( '\u00BD' ) );
        entities.put( "frac34", new Character( '\u00BE' ) );
        entities.put( "iquest", new Character( '\u00BF' ) );
        // Capital and small letters have separate keys. For example, "Agrave" gives U+00C0 and
        // "agrave" gives U+00E0, 0x20 apart, as for each pair in this block.
        entities.put( "Agrave", new Character( '\u00C0' ) );
        entities.put( "Aacute", new Character( '\u00C1' ) );
        entities.put( "Acirc", new Character( '\u00C2' ) );
        entities.put( "Atilde", new Character( '\u00C3' ) );
        entities.put( "Auml", new Character( '\u00C4' ) );
        entities.put( "Aring", new Character( '\u00C5' ) );
        entities.put( "AElig", new Character( '\u00C6' ) );
        entities.put( "Ccedil", new Character( '\u00C7' ) );
        entities.put( "Egrave", new Character( '\u00C8' ) );
        entities.put( "Eacute", new Character( '\u00C9' ) );
        entities.put( "Ecirc", new Character( '\u00CA' ) );
        entities.put( "Euml", new Character( '\u00CB' ) );
        entities.put( "Igrave", new Character( '\u00CC' ) );
        entities.put( "Iacute", new Character( '\u00CD' ) );
        entities.put( "Icirc", new Character( '\u00CE' ) );
        entities.put( "Iuml", new Character( '\u00CF' ) );
        // A few names are all capitals ("ETH", "THORN"), with small forms all in lower case
        // ("eth", "thorn"). Spellings such as "Eth" match no key and stay verbatim.
        entities.put( "ETH", new Character( '\u00D0' ) );
        entities.put( "Ntilde", new Character( '\u00D1' ) );
        entities.put( "Ograve", new Character( '\u00D2' ) );
        entities.put( "Oacute", new Character( '\u00D3' ) );
        entities.put( "Ocirc", new Character( '\u00D4' ) );
        entities.put( "Otilde", new Character( '\u00D5' ) );
        entities.put( "Ouml", new Character( '\u00D6' ) );
        entities.put( "times", new Character( '\u00D7' ) );
        entities.put( "Oslash", new Character( '\u00D8' ) );
        entities.put( "Ugrave", new Character( '\u00D9' ) );
        entities.put( "Uacute", new Character( '\u00DA' ) );
        entities.put( "Ucirc", new Character( '\u00DB' ) );
        entities.put( "Uuml", new Character( '\u00DC' ) );
        entities.put( "Yacute", new Character( '\u00DD' ) );
        entities.put( "THORN", new Character( '\u00DE' ) );
        // "szlig" has no capital key. The next entry starts the small letters at U+00E0.
        entities.put( "szlig", new Character( '\u00DF' ) );
        entities.put( "agrave", new Character( '\u00E0' ) );
        entities.put( "aacute", new Character( '\u00E1' ) );
        entities.put( "acirc", new Character( '\u00E2' ) );
        entities.put( "atilde", new Character( '\u00E3' ) );
        entities.put( "auml", new Character( '\u00E4' ) );
        entities.put( "aring", new Character( '\u00E5' ) );
        entities.put( "aelig", new Character( '\u00E6' ) );
        entities.put( "ccedil", new Character( '\u00E7' ) );
        entities.put( "egrave", new Character( '\u00E8' ) );
        entities.put( "eacute", new Character( '\u00E9' ) );
        entities.put( "ecirc", new Character( '\u00EA' ) );
        entities.put( "euml", new Character( '\u00EB' ) );
        entities.put( "igrave", new Character( '\u00EC' ) );
        entities.put( "iacute", new Character( '\u00ED' ) );
        entities.put( "icirc", new Character( '\u00EE' ) );
        entities.put( "iuml", new Character( '\u00EF' ) );
        entities.put( "eth", new Character( '\u00F0' ) );
        entities.put( "ntilde", new Character( '\u00F1' ) );
        entities.put( "ograve", new Character( '\u00F2' ) );
        entities.put( "oacute", new Character( '\u00F3' ) );
        entities.put( "ocirc", new Character( '\u00F4' ) );
        entities.put( "otilde", new Character( '\u00F5' ) );
        entities.put( "ouml", new Character( '\u00F6' ) );
        entities.put( "divide", new Character( '\u00F7' ) );
        entities.put( "oslash", new Character( '\u00F8' ) );
        entities.put( "ugrave", new Character( '\u00F9' ) );
        entities.put( "uacute", new Character( '\u00FA' ) );
        entities.put( "ucirc", new Character( '\u00FB' ) );
        entities.put( "uuml", new Character( '\u00FC' ) );
        entities.put( "yacute", new Character( '\u00FD' ) );
        entities.put( "thorn", new Character( '\u00FE' ) );
        entities.put( "yuml", new Character( '\u00FF' ) );
        // Values keep rising through the rest of the table, and all stay below U+FFFF, so each
        // fits in one Java char.
        entities.put( "OElig", new Character( '\u0152' ) );
        entities.put( "oelig", new Character( '\u0153' ) );
        entities.put( "Scaron", new Character( '\u0160' ) );
        entities.put( "scaron", new Character( '\u0161' ) );
        entities.put( "fnof", new Character( '\u0192' ) );
        // "circ" gives U+02C6 and "tilde" gives U+02DC. These chars differ from the "acute"
        // (U+00B4) and "uml" (U+00A8) values stored above.
        entities.put( "circ", new Character( '\u02C6' ) );
        entities.put( "tilde", new Character( '\u02DC' ) );
        // Greek capitals run from U+0391 to U+03A9, skipping U+03A2 between "Rho" and "Sigma": 24
        // names.
        entities.put( "Alpha", new Character( '\u0391' ) );
        entities.put( "Beta", new Character( '\u0392' ) );
        entities.put( "Gamma", new Character( '\u0393' ) );
        entities.put( "Delta", new Character( '\u0394' ) );
        entities.put( "Epsilon", new Character( '\u0395' ) );
        entities.put( "Zeta", new Character( '\u0396' ) );
        entities.put( "Eta", new Character( '\u0397' ) );
        entities.put( "Theta", new Character( '\u0398' ) );
        entities.put( "Iota", new Character( '\u0399' ) );
        entities.put( "Kappa", new Character( '\u039A' ) );
        entities.put( "Lambda", new Character( '\u039B' ) );
        entities.put( "Mu", new Character( '\u039C' ) );
        entities.put( "Nu", new Character( '\u039D' ) );
        entities.put( "Xi", new Character( '\u039E' ) );
        entities.put( "Omicron", new Character( '\u039F' ) );
        entities.put( "Pi", new Character( '\u03A0' ) );
        entities.put( "Rho", new Character( '\u03A1' ) );
        entities.put( "Sigma", new Character( '\u03A3' ) );
        entities.put( "Tau", new Character( '\u03A4' ) );
        entities.put( "Upsilon", new Character( '\u03A5' ) );
        entities.put( "Phi", new Character( '\u03A6' ) );
        entities.put( "Chi", new Character( '\u03A7' ) );
        entities.put( "Psi", new Character( '\u03A8' ) );
        entities.put( "Omega", new Character( '\u03A9' ) );
        // Small Greek letters sit 0x20 above the capitals; for example, "Alpha" is U+0391 and
        // "alpha" is U+03B1.
        entities.put( "alpha", new Character( '\u03B1' ) );
        entities.put( "beta", new Character( '\u03B2' ) );
        entities.put( "gamma", new Character( '\u03B3' ) );
        entities.put( "delta", new Character( '\u03B4' ) );
        entities.put( "epsilon", new Character( '\u03B5' ) );
        entities.put( "zeta", new Character( '\u03B6' ) );
        entities.put( "eta", new Character( '\u03B7' ) );
        entities.put( "theta", new Character( '\u03B8' ) );
        entities.put( "iota", new Character( '\u03B9' ) );
        entities.put( "kappa", new Character( '\u03BA' ) );
        entities.put( "lambda", new Character( '\u03BB' ) );
        entities.put( "mu", new Character( '\u03BC' ) );
        entities.put( "nu", new Character( '\u03BD' ) );
        entities.put( "xi", new Character( '\u03BE' ) );
        entities.put( "omicron", new Character( '\u03BF' ) );
        entities.put( "pi", new Character( '\u03C0' ) );
        entities.put( "rho", new Character( '\u03C1' ) );
        // "sigmaf" at U+03C2 fills the gap that the capitals skip, making the small run 25 names
        // long.
        entities.put( "sigmaf", new Character( '\u03C2' ) );
        entities.put( "sigma", new Character( '\u03C3' ) );
        entities.put( "tau", new Character( '\u03C4' ) );
        entities.put( "upsilon", new Character( '\u03C5' ) );
        entities.put( "phi", new Character( '\u03C6' ) );
        entities.put( "chi", new Character( '\u03C7' ) );
        entities.put( "psi", new Character( '\u03C8' ) );
        entities.put( "omega", new Character( '\u03C9' ) );
        entities.put( "thetasym", new Character( '\u03D1' ) );
        entities.put( "upsih", new Character( '\u03D2' ) );
        entities.put( "piv", new Character( '\u03D6' ) );
        // Space variants and zero-width marks ("zwnj", "zwj", "lrm", "rlm"). The marks decode to
        // chars with no visible width, so decoded text can look shorter than its char count.
        entities.put( "ensp", new Character( '\u2002' ) );
        entities.put( "emsp", new Character( '\u2003' ) );
        entities.put( "thinsp", new Character( '\u2009' ) );
        entities.put( "zwnj", new Character( '\u200C' ) );
        entities.put( "zwj", new Character( '\u200D' ) );
        entities.put( "lrm", new Character( '\u200E' ) );
        entities.put( "rlm", new Character( '\u200F' ) );
        // Dashes, curly quotes and other punctuation, up to "euro" at U+20AC.
        entities.put( "ndash", new Character( '\u2013' ) );
        entities.put( "mdash", new Character( '\u2014' ) );
        entities.put( "lsquo", new Character( '\u2018' ) );
        entities.put( "rsquo", new Character( '\u2019' ) );
        entities.put( "sbquo", new Character( '\u201A' ) );
        entities.put( "ldquo", new Character( '\u201C' ) );
        entities.put( "rdquo", new Character( '\u201D' ) );
        entities.put( "bdquo", new Character( '\u201E' ) );
        entities.put( "dagger", new Character( '\u2020' ) );
        entities.put( "Dagger", new Character( '\u2021' ) );
        entities.put( "bull", new Character( '\u2022' ) );
        entities.put( "hellip", new Character( '\u2026' ) );
        entities.put( "permil", new Character( '\u2030' ) );
        // "prime" and "Prime" differ only by case and give U+2032 and U+2033.
        entities.put( "prime", new Character( '\u2032' ) );
        entities.put( "Prime", new Character( '\u2033' ) );
        entities.put( "lsaquo", new Character( '\u2039' ) );
        entities.put( "rsaquo", new Character( '\u203A' ) );
        entities.put( "oline", new Character( '\u203E' ) );
        entities.put( "frasl", new Character( '\u2044' ) );
        entities.put( "euro", new Character( '\u20AC' ) );
        entities.put( "image", new Character( '\u2111' ) );
        entities.put( "weierp", new Character( '\u2118' ) );
        entities.put( "real", new Character( '\u211C' ) );
        entities.put( "trade", new Character( '\u2122' ) );
        entities.put( "alefsym", new Character( '\u2135' ) );
        // Single arrows use all-lowercase names. The double arrows U+21D0 to U+21D4 use a capital
        // first letter ("lArr", "rArr" and so on).
        entities.put( "larr", new Character( '\u2190' ) );
        entities.put( "uarr", new Character( '\u2191' ) );
        entities.put( "rarr", new Character( '\u2192' ) );
        entities.put( "darr", new Character( '\u2193' ) );
        entities.put( "harr", new Character( '\u2194' ) );
        entities.put( "crarr", new Character( '\u21B5' ) );
        entities.put( "lArr", new Character( '\u21D0' ) );
        entities.put( "uArr", new Character( '\u21D1' ) );
        entities.put( "rArr", new Character( '\u21D2' ) );
        entities.put( "dArr", new Character( '\u21D3' ) );
        entities.put( "hArr", new Character( '\u21D4' ) );
        // Some keys here, such as "and", "or" and "int", are plain words. They are replaced only
        // when written as a full reference, like "&and;" with its ';'.
        entities.put( "forall", new Character( '\u2200' ) );
        entities.put( "part", new Character( '\u2202' ) );
        entities.put( "exist", new Character( '\u2203' ) );
        entities.put( "empty", new Character( '\u2205' ) );
        entities.put( "nabla", new Character( '\u2207' ) );
        entities.put( "isin", new Character( '\u2208' ) );
        entities.put( "notin", new Character( '\u2209' ) );
        entities.put( "ni", new Character( '\u220B' ) );
        entities.put( "prod", new Character( '\u220F' ) );
        entities.put( "sum", new Character( '\u2211' ) );
        entities.put( "minus", new Character( '\u2212' ) );
        entities.put( "lowast", new Character( '\u2217' ) );
        entities.put( "radic", new Character( '\u221A' ) );
        entities.put( "prop", new Character( '\u221D' ) );
        entities.put( "infin", new Character( '\u221E' ) );
        entities.put( "ang", new Character( '\u2220' ) );
        entities.put( "and", new Character( '\u2227' ) );
        entities.put( "or", new Character( '\u2228' ) );
        entities.put( "cap", new Character( '\u2229' ) );
        entities.put( "cup", new Character( '\u222A' ) );
        entities.put( "int", new Character( '\u222B' ) );
        entities.put( "there4", new Character( '\u2234' ) );
        entities.put( "sim", new Character( '\u223C' ) );
        entities.put( "cong", new Character( '\u2245' ) );
        entities.put( "asymp", new Character( '\u2248' ) );
        entities.put( "ne", new Character( '\u2260' ) );
        entities.put( "equiv", new Character( '\u2261' ) );
        entities.put( "le", new Character( '\u2264' ) );
        entities.put( "ge", new Character( '\u2265' ) );
        entities.put( "sub", new Character( '\u2282' ) );
        entities.put( "sup", new Character( '\u2283' ) );
        entities.put( "nsub", new Character( '\u2284' ) );
        entities.put( "sube", new Character( '\u2286' ) );
        entities.put( "supe", new Character( '\u2287' ) );
        entities.put( "oplus", new Character( '\u2295' ) );
        entities.put( "otimes", new Character( '\u2297' ) );
        entities.put( "perp", new Character( '\u22A5' ) );
        entities.put( "sdot", new Character( '\u22C5' ) );
        entities.put( "lceil", new Character( '\u2308' ) );
        entities.put( "rceil", new Character( '\u2309' ) );
        entities.put( "lfloor", new Character( '\u230A' ) );
        entities.put( "rfloor", new Character( '\u230B' ) );
        // "lang" and "rang" map to U+2329 and U+232A.
        entities.put( "lang", new Character( '\u2329' ) );
        entities.put( "rang", new Character( '\u232A' ) );
        // The lozenge and card suits close the table; U+2666 is the largest value stored.
        entities.put( "loz", new Character( '\u25CA' ) );
        entities.put( "spades", new Character( '\u2660' ) );
        entities.put( "clubs", new Character( '\u2663' ) );
        entities.put( "hearts", new Character( '\u2665' ) );
        entities.put( "diams", new Character( '\u2666' ) );
    }

    /**
     * Example: "a&lt;b&#65;&#x42;" becomes "a<bAB". References without the closing ';' or with
     * unknown names are copied verbatim.
     */
    public static String decode( String source ) {
        // source must not be null, since its length is read first. An empty source skips the loop
        // and yields an empty result.
        int len = source.length();

        // Each reference shrinks to one char and every other char is copied once, so the output is
        // never longer than the input and this capacity is never exceeded.
        StringBuffer dest = new StringBuffer( len );
        int next;
        // start indexes the char being handled. next is where the following iteration begins: one
        // past start, unless a whole reference was consumed.
        for ( int start = 0; start < len; start = next ) {
            // By default only this char is consumed, so a failed match emits just the '&' and
            // rescans the chars after it as plain text.
            next = start + 1;
            // ch is the char appended at the bottom of the loop. It is replaced only when a
            // complete, known reference has been read.
            char ch = source.charAt( start );
            // a malformed or unknown entity leaves the '&' as is and scanning goes on right after it
            scan: {
                // A lone '&' at the end of the string has nothing after it and is copied as is.
                if ( ch == '&' && next < len ) {
                    // pos indexes the char after next: the first digit or 'x' of a numeric
                    // reference, or the second letter of a name.
                    int pos = next + 1;
                    char nextCh = source.charAt( next );
                    if ( nextCh == '#' ) {
                        // At least one char must follow "&#". A "&#" at the very end is copied as
                        // text.
                        if ( pos < len ) {
                            int numPos = pos + 1;
                            char kindCh = source.charAt( pos );
                            // Anything other than 'x' or 'X' must be a decimal digit to start a
                            // decimal reference, so "&#;" and "&#a;" stay verbatim.
                            if ( kindCh != 'x' && kindCh != 'X' ) {
                                if ( isDigit( kindCh ) ) {
                                    char endCh;
                                    do {
                                        // Reaching the end before a non-digit means the ';' is
                                        // missing, as in "&#12". break scan leaves ch as '&' and
                                        // next at start + 1.
                                        if ( numPos >= len ) {
                                            break scan;
                                        }
                                        // numPos ends one past the first non-digit, which is
                                        // endCh, so numPos - 1 is the index of that char.
                                        endCh = source.charAt( numPos++ );
                                    } while ( isDigit( endCh ) );
                                    if ( endCh == ';' ) {
                                        // For "x&#169;y": start is 1, next is 2 and pos is 3. The
                                        // loop reads up to the ';' at index 6, leaving numPos at
                                        // 7, so substring(3, 6) is "169".
                                        String subs = source.substring( next + 1, numPos - 1 );
                                        try {
                                            // A digit run too long for an int, such as
                                            // "&#99999999999;", makes parseInt throw. The catch
                                            // leaves the text verbatim.
                                            int intValue = Integer.parseInt( subs );
                                            // A Java char holds only values below 65536, so a
                                            // reference like "&#70000;" is copied unchanged
                                            // instead of being cut down by the cast.
                                            if ( intValue >= 0 && intValue < 65536 ) {
                                                ch = (char) intValue;
                                                // Jump past the ';' so the reference's own chars are
                                                // not emitted again.
                                                next = numPos;
                                            }
                                        } catch ( NumberFormatException nfe ) {
                                        }
                                    }
                                }
                            } else if ( numPos < len ) {
                                // numPos is the first char after "&#x", and hexPos is the index
                                // after it, where the loop starts reading.
                                int hexPos = numPos + 1;
                                // At least one hex digit must follow the 'x', so "&#x;" and
                                // "&#xg;" stay as text.
                                if ( isHexChar( source.charAt( numPos ) ) ) {
                                    char endCh;
                                    do {
                                        // Input that ends mid-number, such as "&#x4", has no ';',
                                        // so only the '&' is emitted for it.
                                        if ( hexPos >= len ) {
                                            break scan;
                                        }
                                        endCh = source.charAt( hexPos++ );
                                    } while ( isHexChar( endCh ) );
                                    if ( endCh == ';' ) {
                                        // next + 2 skips the '#' and the 'x'. For "&#xA9;" at
                                        // start 0, the loop stops with hexPos at 6, so this is
                                        // substring(3, 5): "A9", parsed in base 16 to 169.
                                        String subs = source.substring( next + 2, hexPos - 1 );
                                        try {
                                            // Hex digits of either case are accepted, as isHexChar
                                            // allows.
                                            int intValue = Integer.parseInt( subs, 16 );
                                            if ( intValue >= 0 && intValue < 65536 ) {
                                                ch = (char) intValue;
                                                next = hexPos;
                                            }
                                        } catch ( NumberFormatException nfe ) {
                                        }
                                    }
                                }
                            }
                        }
                    } else if ( isLetter( nextCh ) ) {
                        // The first char of the name was already checked to be a letter, so names
                        // cannot start with a digit. pos starts at the second char.
                        char endCh;
                        do {
                            // A name that runs to the end of the input, such as "&amp" with no
                            // ';', is copied verbatim.
                            if ( pos >= len ) {
                                break scan;
                            }
                            // The loop stops at the first char that is not an ASCII letter or
                            // digit, leaving pos just past it.
                            endCh = source.charAt( pos++ );
                        } while ( isAlphanumeric( endCh ) );
                        // A name ended by anything other than ';', as in "&amp text", is not
                        // decoded.
                        if ( endCh == ';' ) {
                            // Names are matched case-sensitively, so "&Alpha;" and "&alpha;" give
                            // different letters.
                            String subs = source.substring( next, pos - 1 );
                            // For "&copy;" at start 0, next is 1 and the loop stops with pos at 6,
                            // so the key is substring(1, 5): "copy".
                            Character value = entities.get( subs );
                            // Unknown names such as "&foo;" give null and stay as text, '&'
                            // included.
                            if ( value != null ) {
                                ch = value.charValue();
                                next = pos;
                            }
                        }
                    }
                }
            }
            // Exactly one char is appended per iteration: a plain char, an unmatched '&', or a
            // decoded reference.
            dest.append( ch );
        }
        return dest.toString();
    }

    /**
     * Decides which chars may continue a name after its first letter.
     */
    private static boolean isAlphanumeric( char ch ) {
        return isLetter( ch ) || isDigit( ch );
    }

    /**
     * Accepts 0-9 and a-f in either case.
     */
    private static boolean isHexChar( char ch ) {
        return isHexLetter( ch ) || isDigit( ch );
    }

    /**
     * ASCII only: letters outside a-z and A-Z, such as accented ones, end a name rather than
     * extend it.
     */
    private static boolean isLetter( char ch ) {
        return ( ch >= 'a' && ch <= 'z' ) || ( ch >= 'A' && ch <= 'Z' );
    }

    private static boolean isHexLetter( char ch ) {
        return ( ch >= 'a' && ch <= 'f' ) || ( ch >= 'A' && ch <= 'F' );
    }

    /**
     * Only '0' to '9' count; other Unicode digits do not.
     */
    private static boolean isDigit( char ch ) {
        return ch >= '0' && ch <= '9';
    }
}
