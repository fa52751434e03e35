import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Renumbers resource TYPE ids of package 0x7f inside an aapt-built resources apk (resources.arsc and
 * every binary XML), and in an R.txt. Needed because Debian's aapt v1 aborts with "First type is not attr!"
 * unless attr is type 0x01, while the shipped R.java (built by AGP/aapt2) has e.g. anim=0x01, attr=0x04.
 * Build with public.xml ids in which those types are swapped, then run:
 *   java ResTypeRemap.java in.ap_ out.ap_ R.txt 01:04,04:01
 * A permutation of types keeps every sorted list (bag keys, styleables, XML attrs) sorted only if the
 * moved types do not share such a list in a different relative order; swapping attr with a type that never
 * appears as a bag key / XML attribute (anim, layout, ...) is safe.
 */
public class ResTypeRemap {
  static final int[] MAP = new int[256];

  public static void main(String[] a) throws Exception {
    for (int i = 0; i < 256; i++) MAP[i] = i;
    // a[3] holds comma-separated hex pairs "from:to"; "01:04,04:01" sets MAP[1]=4 and MAP[4]=1. A
    // repeated key keeps the last value.
    for (String p : a[3].split(",")) {
      String[] kv = p.split(":");
      MAP[Integer.parseInt(kv[0], 16)] = Integer.parseInt(kv[1], 16);
    }
    Path in = Paths.get(a[0]), out = Paths.get(a[1]);
    // The temp file sits beside the output so the final move stays on one file system; the input
    // is closed before the move.
    Path tmp = Files.createTempFile(out.toAbsolutePath().getParent(), "remap", ".ap_");
    try (ZipFile zf = new ZipFile(in.toFile());
         ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
        ZipEntry e = en.nextElement();
        byte[] b;
        try (InputStream is = zf.getInputStream(e)) { b = is.readAllBytes(); }
        if (e.getName().equals("resources.arsc")) table(ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN));
        else if (e.getName().endsWith(".xml") && b.length > 8 && (b[0] & 0xff) == 0x03 && b[1] == 0x00) xml(ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN), 0);
        ZipEntry ne = new ZipEntry(e.getName());
        ne.setMethod(e.getMethod());
        // STORED entries need size and CRC before putNextEntry, and the bytes may have changed, so
        // both are recomputed.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32(); crc.update(b);
          ne.setSize(b.length); ne.setCompressedSize(b.length); ne.setCrc(crc.getValue());
        }
        zo.putNextEntry(ne); zo.write(b); zo.closeEntry();
      }
    }
    Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
    // R.txt is optional; an empty argument skips it.
    if (a.length > 2 && !a[2].isEmpty()) rtxt(Paths.get(a[2]));
  }

  /**
   * Only the type byte changes: with MAP[4]=1, 0x7f040012 becomes 0x7f010012; ids of other
   * packages are returned as they are.
   */
  static int id(int v) { // remap a resource id of package 0x7f
    if ((v >>> 24) != 0x7f) return v;
    int t = (v >>> 16) & 0xff;
    return (v & 0xff00ffff) | (MAP[t] << 16);
  }

  static void value(ByteBuffer b, int off) { // Res_value: size(2) res0(1) dataType(1) data(4)
    int type = b.get(off + 3) & 0xff;
    // Data types 0x01, 0x02, 0x07 and 0x08 are reference and attribute kinds whose data is a
    // resource id; others hold plain data.
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(off + 4, id(b.getInt(off + 4)));
  }

  static void table(ByteBuffer b) {
    int hs = b.getShort(2) & 0xffff, size = b.getInt(4);
    for (int o = hs; o < size; ) {
      int t = b.getShort(o) & 0xffff, cs = b.getInt(o + 4);
      if (t == 0x0200) pkg(b, o);
      o += cs;
    }
  }

  static void pkg(ByteBuffer b, int p) {
    int hs = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4);
    // Only package 0x7f is renumbered.
    if (b.getInt(p + 8) != 0x7f) return;
    // The type strings offset follows the 4-byte id and the 256-byte package name.
    int typeStrings = p + b.getInt(p + 8 + 4 + 256);
    permuteStringPool(b, typeStrings);
    for (int o = p + hs; o < p + size; ) {
      int t = b.getShort(o) & 0xffff, cs = b.getInt(o + 4);
      if (t == 0x0202) b.put(o + 8, (byte) MAP[b.get(o + 8) & 0xff]);           // typeSpec id
      else if (t == 0x0201) type(b, o);                                              // type
      o += cs;
    }
  }

  // type string i names type id i+1: move the offset of each string to its new slot
  static void permuteStringPool(ByteBuffer b, int sp) {
    int n = b.getInt(sp + 8), hs = b.getShort(sp + 2) & 0xffff;
    int[] offs = new int[n];
    for (int i = 0; i < n; i++) offs[i] = b.getInt(sp + hs + 4 * i);
    int[] res = offs.clone();
    for (int i = 0; i < n; i++) {
      // Type ids are 1-based: with 01:04, string 0 (type 1) moves to slot 3. A type mapped to 0
      // gives index -1 and throws.
      int ni = MAP[i + 1] - 1;
      if (ni >= n) throw new IllegalStateException("type 0x" + Integer.toHexString(MAP[i + 1]) + " beyond type count " + n);
      res[ni] = offs[i];
    }
    for (int i = 0; i < n; i++) b.putInt(sp + hs + 4 * i, res[i]);
  }

  static void type(ByteBuffer b, int o) {
    int hs = b.getShort(o + 2) & 0xffff;
    b.put(o + 8, (byte) MAP[b.get(o + 8) & 0xff]);
    int flags = b.get(o + 9) & 0xff, count = b.getInt(o + 12), entriesStart = o + b.getInt(o + 16);
    for (int i = 0; i < count; i++) {
      int eo;
      // Sparse entries pack an entry index and an offset in 4-byte units into each 4-byte slot.
      if ((flags & 0x01) != 0) eo = (b.getShort(o + hs + 4 * i + 2) & 0xffff) * 4;        // sparse
      else if ((flags & 0x02) != 0) { int s = b.getShort(o + hs + 2 * i) & 0xffff; if (s == 0xffff) continue; eo = s * 4; } // offset16
      else { eo = b.getInt(o + hs + 4 * i); if (eo == -1) continue; }
      int e = entriesStart + eo, esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
      if ((eflags & 0x0008) != 0) { value8(b, e); continue; }                               // compact entry
      if ((eflags & 0x0001) != 0) {                                                          // bag
        // A bag holds its parent id, then a count of 12-byte maps, each a name id followed by a
        // Res_value.
        b.putInt(e + 8, id(b.getInt(e + 8)));
        int n = b.getInt(e + 12);
        for (int k = 0, m = e + esize; k < n; k++, m += 12) { b.putInt(m, id(b.getInt(m))); value(b, m + 4); }
      } else value(b, e + esize);
    }
  }

  static void value8(ByteBuffer b, int e) { // compact entry: key(2) flags(2, dataType in high byte) data(4)
    int type = (b.getShort(e + 2) >>> 8) & 0xff;
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(e + 4, id(b.getInt(e + 4)));
  }

  static void xml(ByteBuffer b, int base) {
    int hs = b.getShort(base + 2) & 0xffff, size = b.getInt(base + 4);
    for (int o = base + hs; o < base + size; ) {
      int t = b.getShort(o) & 0xffff, chs = b.getShort(o + 2) & 0xffff, cs = b.getInt(o + 4);
      // Ids are rewritten where they stand; their order is kept, which is why the permutation must
      // not reorder sorted lists.
      if (t == 0x0180) for (int q = o + chs; q < o + cs; q += 4) b.putInt(q, id(b.getInt(q)));   // resource map
      else if (t == 0x0102) {                                                                       // start element
        // Attribute layout is read from the element header; each attribute's typed value starts 12
        // bytes in.
        int ext = o + chs, aStart = b.getShort(ext + 8) & 0xffff, aSize = b.getShort(ext + 10) & 0xffff, aCount = b.getShort(ext + 12) & 0xffff;
        for (int k = 0; k < aCount; k++) value(b, ext + aStart + k * aSize + 12);
      } else if (t == 0x0104) value(b, o + chs + 4);                                               // CDATA typedData
      o += cs;
    }
  }

  static void rtxt(Path p) throws IOException {
    List<String> out = new ArrayList<>();
    for (String l : Files.readAllLines(p)) {
      StringBuilder sb = new StringBuilder();
      // Keeps the entry bits and writes the mapped type as two hex digits.
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(l);
      while (m.find()) m.appendReplacement(sb, String.format("0x7f%02x%s", MAP[Integer.parseInt(m.group(1), 16)], m.group(2)));
      m.appendTail(sb);
      out.add(sb.toString());
    }
    Files.write(p, out);
  }
}
