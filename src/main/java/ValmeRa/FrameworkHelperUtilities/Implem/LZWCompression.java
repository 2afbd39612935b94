package ValmeRa.FrameworkHelperUtilities.Implem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Packs the files of a directory into one archive, each file compressed with LZW, and takes single
 * files out again.
 * <p>
 * Archive: the magic "LZWA", the number of entries (int), then per entry its name (relative path
 * with '/', modified UTF-8), its length, the length of its code stream, and the code stream. The
 * LZW codes start at 9 bits and grow to 16 as the table fills (codes 0-255 are the bytes, the
 * table grows from 257 to 65535 and then stays as it is); bits are packed low bit first.
 */
public class LZWCompression
{
    private static final int MAGIC = 0x4c5a5741;
    private static final int FIRST_CODE = 257;
    private static final int TABLE_SIZE = 65536;
    private static final int MAX_WIDTH = 16;

    private static Logger logger = Logger.getLogger(LZWCompression.class.getName());

    /**
     * Compresses every file below the directory into the archive. The archive is first written to
     * the temporary name (in the archive's folder) and then moved into place.
     */
    public static void compressFiles(String archiveName, String tmpName, String directory) throws IOException
    {
        File dir = new File(directory);
        if (!dir.isDirectory())
        {
            throw new IOException(directory + " is not a directory");
        }
        List<String> names = new ArrayList<String>();
        listFiles(dir, "", names);

        File archive = new File(archiveName);
        File tmp = new File(archive.getAbsoluteFile().getParentFile(), tmpName);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp))))
        {
            out.writeInt(MAGIC);
            out.writeInt(names.size());
            for (String name : names)
            {
                byte[] content = Files.readAllBytes(new File(dir, name).toPath());
                byte[] codes = compress(content);
                out.writeUTF(name);
                out.writeInt(content.length);
                out.writeInt(codes.length);
                out.write(codes);
            }
        }
        Files.move(tmp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        logger.fine("Packed " + names.size() + " files of " + directory + " into " + archiveName);
    }

    private static void listFiles(File dir, String prefix, List<String> names)
    {
        File[] files = dir.listFiles();
        if (files == null)
        {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files)
        {
            if (file.isDirectory())
            {
                listFiles(file, prefix + file.getName() + "/", names);
            }
            else
            {
                names.add(prefix + file.getName());
            }
        }
    }

    /**
     * Takes the named entry out of the archive into the destination folder (created when missing).
     */
    public static void decompressSpecificFile(String archiveName, String destinationDir, String entryName) throws IOException
    {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(archiveName))))
        {
            if (in.readInt() != MAGIC)
            {
                throw new IOException(archiveName + " is not an archive");
            }
            int count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                String name = in.readUTF();
                int length = in.readInt();
                byte[] codes = new byte[in.readInt()];
                in.readFully(codes);
                if (name.equals(entryName))
                {
                    File target = new File(destinationDir, name);
                    File parent = target.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs())
                    {
                        throw new IOException("cannot create " + parent);
                    }
                    Files.write(target.toPath(), DeCompress.decompress(codes, length));
                    return;
                }
            }
        }
        throw new IOException(archiveName + " holds no " + entryName);
    }

    private static byte[] compress(byte[] data)
    {
        BitWriter out = new BitWriter();
        if (data.length == 0)
        {
            return out.toByteArray();
        }
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int next = FIRST_CODE;
        int count = 0;
        int current = data[0] & 0xff;
        for (int i = 1; i < data.length; i++)
        {
            int b = data[i] & 0xff;
            Integer known = table.get((current << 8) | b);
            if (known != null)
            {
                current = known;
            }
            else
            {
                out.write(current, width(count++));
                if (next < TABLE_SIZE)
                {
                    table.put((current << 8) | b, next++);
                }
                current = b;
            }
        }
        out.write(current, width(count));
        return out.toByteArray();
    }

    /**
     * The width of the code written (or read) after the given number of codes: wide enough for
     * every code the table can hold by then.
     */
    private static int width(int count)
    {
        return Math.min(MAX_WIDTH, 32 - Integer.numberOfLeadingZeros(FIRST_CODE - 1 + count));
    }

    private static class BitWriter
    {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private long buffer;
        private int bits;

        void write(int code, int width)
        {
            buffer |= ((long) code) << bits;
            bits += width;
            while (bits >= 8)
            {
                bytes.write((int) (buffer & 0xff));
                buffer >>>= 8;
                bits -= 8;
            }
        }

        byte[] toByteArray()
        {
            if (bits > 0)
            {
                bytes.write((int) (buffer & 0xff));
                buffer = 0;
                bits = 0;
            }
            return bytes.toByteArray();
        }
    }

    /**
     * Decoding, and clearing the folders files were taken out into.
     */
    public static class DeCompress
    {
        /**
         * Deletes a file or a folder with everything in it; a missing one is fine.
         */
        public static void recursiveFileDelete(File file)
        {
            File[] children = file.listFiles();
            if (children != null)
            {
                for (File child : children)
                {
                    recursiveFileDelete(child);
                }
            }
            if (file.exists() && !file.delete())
            {
                logger.warning("Cannot delete " + file);
            }
        }

        static byte[] decompress(byte[] codes, int length) throws IOException
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream(length);
            byte[][] table = new byte[TABLE_SIZE][];
            int next = FIRST_CODE;
            int count = 0;
            int position = 0;
            long buffer = 0;
            int bits = 0;
            byte[] previous = null;
            while (out.size() < length)
            {
                int width = width(count++);
                while (bits < width)
                {
                    if (position >= codes.length)
                    {
                        throw new EOFException("the code stream ends early");
                    }
                    buffer |= ((long) (codes[position++] & 0xff)) << bits;
                    bits += 8;
                }
                int code = (int) (buffer & ((1L << width) - 1));
                buffer >>>= width;
                bits -= width;

                byte[] entry;
                if (code < 256)
                {
                    entry = new byte[] { (byte) code };
                }
                else if (code < next && table[code] != null)
                {
                    entry = table[code];
                }
                else if (code == next && previous != null)
                {
                    entry = append(previous, previous[0]);
                }
                else
                {
                    throw new IOException("bad code " + code);
                }
                out.write(entry);
                if (previous != null && next < TABLE_SIZE)
                {
                    table[next++] = append(previous, entry[0]);
                }
                previous = entry;
            }
            return out.toByteArray();
        }

        private static byte[] append(byte[] prefix, byte last)
        {
            byte[] entry = java.util.Arrays.copyOf(prefix, prefix.length + 1);
            entry[prefix.length] = last;
            return entry;
        }
    }
}
