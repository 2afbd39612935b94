/*
 * Part of the stand-in for the office phone system unit (the device the program manages over the
 * network), which these machines lack. See UnitStandIn for the line protocol.
 */
package unitstandin;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes and decodes the space separated tokens of a protocol line. A token never holds a space
 * or a line break: a backslash is written as \\, a space as \s, a tab as \t, a line feed as \n, a
 * carriage return as \r, and the empty string as the token \0.
 */
public final class Tokens
{
    private Tokens()
    {
    }

    public static String escape(String text)
    {
        if (text == null || text.isEmpty())
        {
            return "\\0";
        }
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '\\':
                    sb.append("\\\\");
                    break;
                case ' ':
                    sb.append("\\s");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String unescape(String token)
    {
        if (token.equals("\\0"))
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(token.length());
        for (int i = 0; i < token.length(); i++)
        {
            char c = token.charAt(i);
            if (c == '\\' && i + 1 < token.length())
            {
                char n = token.charAt(++i);
                switch (n)
                {
                    case 's':
                        sb.append(' ');
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    default:
                        sb.append(n);
                }
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @return the decoded tokens of a line; an empty line gives an empty array
     */
    public static String[] split(String line)
    {
        List<String> tokens = new ArrayList<String>();
        for (String part : line.trim().split(" +"))
        {
            if (!part.isEmpty())
            {
                tokens.add(unescape(part));
            }
        }
        return tokens.toArray(new String[0]);
    }

    /**
     * @return the line holding the verb (written as is) and the escaped arguments
     */
    public static String join(String verb, String... args)
    {
        StringBuilder sb = new StringBuilder(verb);
        for (String arg : args)
        {
            sb.append(' ').append(escape(arg));
        }
        return sb.toString();
    }
}
