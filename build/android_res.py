#!/usr/bin/env python3
"""Compiles the app's and the AARs' Android resources with aapt 1 and writes the R classes.

build(basedir, target) (or `android_res.py BASEDIR TARGET`):

1. Each runtime AAR (TARGET/aar/main/*.aar) is unpacked into TARGET/android/aar/<name>/ (res/, R.txt,
   info.json with its package), its res/ rewritten so that aapt 1 (Android 10, linking against
   framework-res API 29) takes what aapt 2 took (see fix_values, fix_xml, DROP_DIRS). One stamp per AAR:
   an AAR unchanged since the last run (and this script unchanged) is not unpacked again.
2. The app's res (BASEDIR/src/main/res) goes through the same rewriting into TARGET/android/app-res;
   res/navigation*/ graphs become res/xml*/ files plus values items of type navigation (transform_res);
   a public.xml that pins attrs elsewhere than 0x7f01 is handled by swapping type ids (swap_types_in_apk).
   The manifest gets package and uses-sdk filled in: TARGET/android/AndroidManifest.xml.
3. aapt package links it all (left-most -S wins: the app first) into TARGET/android/resources.ap_, with
   R.txt in TARGET/android/symbols.
4. R.java for the app packages (the whole linked table) and one R per library package (from the
   library's own R.txt, with the linked ids) into TARGET/generated-sources/r.
5. TARGET/test-classes/com/android/tools/test_config.properties for Robolectric.

Nothing is redone when no input changed (a fingerprint of the inputs is kept in TARGET/android).
What was left out is listed in TARGET/android/dropped.txt (framework attrs of API 30+) and missing.txt
(library R.txt symbols that no linked resource has). aapt's full output is in TARGET/android/aapt.log.
"""
import hashlib, json, os, re, shutil, struct, subprocess, sys, time, zipfile

APP_PACKAGE = 'gr.dorberen.store'
# The app's code imports R from these packages too; each gets the whole linked table.
APP_R_PACKAGES = ['gr.dorberen.store', 'unnamed', 'gr.dorberen', 'gr.dorberen.sportsbook']
MIN_SDK, TARGET_SDK = 24, 34
AAPT = os.environ.get('AAPT', '/usr/bin/aapt')
FRAMEWORK_APK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')

# Resource folders that use what framework-res API 29 lacks (android:lStar, @android:color/system_*),
# per library package. Robolectric (SDK 35) then falls back to the unversioned resources.
DROP_DIRS = {
    'com.google.android.material': {'color-v31', 'values-v31', 'values-v34'},
}

with open(os.path.abspath(__file__), 'rb') as _f:
    VERSION = hashlib.sha1(_f.read()).hexdigest()[:12]


class BuildError(SystemExit):
    pass


DROPPED = []   # (file, what) left out because framework-res API 29 lacks it; written to target/android/dropped.txt


# ---------------------------------------------------------------- framework symbols

_fw_public = None


def framework_public():
    """{type: set(names)} of the public resources of framework-res (what an app may reference)."""
    global _fw_public
    if _fw_public is None:
        out = subprocess.run([AAPT, 'dump', 'resources', FRAMEWORK_APK], capture_output=True, text=True, check=True).stdout
        pub = {}
        for m in re.finditer(r'spec resource 0x01[0-9a-f]{6} android:([^/]+)/(\S+): flags=0x40000000', out):
            pub.setdefault(m.group(1), set()).add(m.group(2))
        _fw_public = pub
    return _fw_public


# ---------------------------------------------------------------- rewriting res for aapt 1

MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MACRO_REF_RE = re.compile(r'@macro/([A-Za-z0-9_.]+)')


def collect_macros(texts):
    macros = {}
    for t in texts:
        for m in MACRO_RE.finditer(t):
            macros[m.group(1)] = m.group(2).strip()
    def resolve(name, seen=()):
        v = macros[name]
        if name in seen:
            raise BuildError(f'android_res: macro cycle at {name}')
        return MACRO_REF_RE.sub(lambda m: resolve(m.group(1), seen + (name,)) if m.group(1) in macros else m.group(0), v)
    return {k: resolve(k) for k in macros}


def inline_macros(text, macros):
    if '@macro/' not in text:
        return text
    def sub(m):
        if m.group(1) not in macros:
            raise BuildError(f'android_res: unknown macro @macro/{m.group(1)}')
        return macros[m.group(1)].replace('"', '&quot;')
    return MACRO_REF_RE.sub(sub, text)


ID_EMPTY_RE = re.compile(r'<id(\s[^>]*?)/>')
ID_FULL_RE = re.compile(r'<id(\s[^>]*?)>(.*?)</id>', re.S)
STYLEABLE_RE = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)
ANDROID_ATTR_RE = re.compile(r'<attr\s+([^>]*?)/>')
ANDROID_ATTR_BLOCK_RE = re.compile(r'<attr\s+([^>]*?)(?<!/)>(.*?)</attr>', re.S)
FRACTION_DIMEN_RE = re.compile(r'<dimen(\s[^>]*)>(\s*-?[0-9.]+%p?\s*)</dimen>')
STYLE_ITEM_RE = re.compile(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</item>)', re.S)
XML_ANDROID_ATTR_RE = re.compile(r'(?<=\s)android:([A-Za-z0-9_]+)\s*=\s*"[^"]*"')
PUBLIC_GROUP_RE = re.compile(r'<public-group\b([^>]*)>(.*?)</public-group>', re.S)


def same_lines(old, new):
    """new, padded with line breaks so that aapt's line numbers still point into the original file"""
    return new + '\n' * (old.count('\n') - new.count('\n'))


def attr_name(attrs):
    m = re.search(r'\bname="([^"]+)"', attrs)
    return m.group(1) if m else ''


def expand_public_groups(text):
    """aapt 2's <public-group type first-id> as aapt 1's one <public type name id> per entry"""
    def group(m):
        t = re.search(r'\btype="([^"]+)"', m.group(1)).group(1)
        i = int(re.search(r'\bfirst-id="(0x[0-9a-fA-F]+)"', m.group(1)).group(1), 16)
        out = []
        for p in re.finditer(r'<public\b[^>]*?/>|\n', m.group(2)):
            if p.group(0) == '\n':
                out.append('\n')
                continue
            n = re.search(r'\bname="([^"]+)"', p.group(0)).group(1)
            out.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, i))
            i += 1
        return same_lines(m.group(0), ''.join(out))
    return PUBLIC_GROUP_RE.sub(group, text)


def fix_values(text, macros, fw, swap=None, where=''):
    """A values*/ file as aapt 1 wants it."""
    if '<public-group' in text:
        text = expand_public_groups(text)
    if swap and '<public' in text:
        text = swap_public_ids(text, swap)
    if '<macro' in text:
        text = MACRO_RE.sub(lambda m: same_lines(m.group(0), ''), text)
    text = inline_macros(text, macros)
    # <id name="x"/> (aapt 2's tag) -> <item type="id" name="x"/>
    if '<id' in text:
        text = ID_EMPTY_RE.sub(r'<item type="id"\1/>', text)
        text = ID_FULL_RE.sub(r'<item type="id"\1>\2</item>', text)
    # a fraction in <dimen> (aapt 1: "Fraction types not allowed"); <item type="dimen"> takes it
    if '%' in text:
        text = FRACTION_DIMEN_RE.sub(r'<item type="dimen"\1>\2</item>', text)
    fw_attrs = fw.get('attr', set())
    if 'declare-styleable' in text:
        def styleable(m):
            block = m.group(1)
            def one(a):
                name = attr_name(a.group(1))
                if not name.startswith('android:'):
                    return a.group(0)
                if name[8:] not in fw_attrs:     # newer than API 29 (android:lStar): leave it out
                    DROPPED.append((where, 'styleable attr ' + name))
                    return same_lines(a.group(0), '')
                # an android: attr is declared by the framework: no format of its own
                return same_lines(a.group(0), '<attr name="%s"/>' % name)
            block = ANDROID_ATTR_BLOCK_RE.sub(one, block)
            return ANDROID_ATTR_RE.sub(one, block)
        text = STYLEABLE_RE.sub(styleable, text)
    if 'name="android:' in text:
        # style items for framework attrs newer than API 29 (android:windowSplashScreen*, ...)
        def item(m):
            if m.group(1) in fw_attrs:
                return m.group(0)
            DROPPED.append((where, 'style item android:' + m.group(1)))
            return same_lines(m.group(0), '')
        text = STYLE_ITEM_RE.sub(item, text)
    return text


FORWARD_ID_RE = re.compile(r'(["\s>])@id/(?![A-Za-z0-9_.]+:)')


def fix_xml(text, macros, fw, where=''):
    """A layout/drawable/color/xml/... file as aapt 1 wants it."""
    text = inline_macros(text, macros)
    if 'android:' in text:
        # attributes that framework-res API 29 does not have (android:lStar, ...)
        fw_attrs = fw.get('attr', set())
        def attr(m):
            if m.group(1) in fw_attrs:
                return m.group(0)
            DROPPED.append((where, 'attribute android:' + m.group(1)))
            return same_lines(m.group(0), '')
        text = XML_ANDROID_ATTR_RE.sub(attr, text)
    # aapt 1 resolves @id/x while it compiles the file: a reference to an id that no file declared before
    # fails. @+id/x declares it when needed and is the same reference otherwise.
    if '@id/' in text:
        text = FORWARD_ID_RE.sub(r'\1@+id/', text)
    return text


def res_dir_type(d):
    return d.split('-', 1)[0]


def transform_res(files, dest, package, fw, swap=None):
    """files: {path under res/ ('values/values.xml'): bytes}. Writes the aapt 1 version into dest.

    aapt 1 has no navigation resource directory, but it takes a values item of any type: a graph
    res/navigation[-q]/g.xml becomes res/xml[-q]/g.xml plus <item type="navigation" name="g">@xml/g</item>.
    So R.navigation.g, @navigation/g and <public type="navigation"> work as with aapt 2, and
    Resources.getXml(R.navigation.g) (what NavInflater does) follows the reference to the XML file.
    Returns {navigation name: xml name}."""
    drop = DROP_DIRS.get(package, set())
    files = {rel: data for rel, data in files.items() if rel.split('/', 1)[0] not in drop}
    macros = collect_macros(data.decode('utf-8') for rel, data in files.items()
                            if res_dir_type(rel.split('/', 1)[0]) == 'values' and b'<macro' in data)
    xml_names = {os.path.splitext(rel.split('/', 1)[1])[0] for rel in files if res_dir_type(rel.split('/', 1)[0]) == 'xml'}
    nav_names = {}
    for rel in sorted(files):
        d, f = rel.split('/', 1)
        if res_dir_type(d) == 'navigation':
            n = os.path.splitext(f)[0]
            x = n
            while x in xml_names or x in nav_names.values():
                x = 'navigation_' + x
            nav_names[n] = x
    for rel, data in files.items():
        d, f = rel.split('/', 1)
        kind = res_dir_type(d)
        out_rel = rel
        if kind == 'navigation':
            out_rel = 'xml' + d[len('navigation'):] + '/' + nav_names[os.path.splitext(f)[0]] + '.xml'
        if f.endswith('.xml') and kind != 'raw':
            text = data.decode('utf-8')
            where = f'{package}: res/{rel}'
            text = fix_values(text, macros, fw, swap, where) if kind == 'values' else fix_xml(text, macros, fw, where)
            data = text.encode('utf-8')
        path = os.path.join(dest, out_rel)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as fh:
            fh.write(data)
    if nav_names:
        name = 'navigation-graphs.xml'
        while 'values/' + name in files:
            name = '_' + name
        items = ''.join(f'    <item type="navigation" name="{n}">@xml/{x}</item>\n' for n, x in sorted(nav_names.items()))
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', name), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + items + '</resources>\n')
    return nav_names


# ---------------------------------------------------------------- AARs

def manifest_package(xml):
    m = re.search(r'<manifest\b[^>]*?\spackage\s*=\s*"([^"]+)"', xml, re.S)
    return m.group(1) if m else None


def prepare_aar(aar, outdir, fw):
    """Unpacks one AAR's res/ (rewritten), R.txt and package into outdir, unless its stamp says that this
    was done for this AAR and this script. Returns (info {package, res, rtxt, dropped}, unpacked now)."""
    st = os.stat(aar)
    key = f'{st.st_size} {st.st_mtime_ns} {VERSION}'
    stamp = os.path.join(outdir, 'stamp')
    if os.path.exists(stamp) and open(stamp).read() == key:
        info = json.load(open(os.path.join(outdir, 'info.json')))
        return info, False
    shutil.rmtree(outdir, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        res = {n[4:]: z.read(n) for n in names if n.startswith('res/') and not n.endswith('/') and n.count('/') >= 2}
        rtxt = z.read('R.txt') if 'R.txt' in names else None
        package = manifest_package(z.read('AndroidManifest.xml').decode('utf-8')) if 'AndroidManifest.xml' in names else None
    info = {'package': package, 'res': bool(res), 'rtxt': bool(rtxt and rtxt.strip())}
    os.makedirs(outdir, exist_ok=True)
    if res:
        del DROPPED[:]
        transform_res(res, os.path.join(outdir, 'res'), package or os.path.basename(outdir), fw)
        info['dropped'] = [list(d) for d in DROPPED]
    if rtxt is not None:
        with open(os.path.join(outdir, 'R.txt'), 'wb') as fh:
            fh.write(rtxt)
    with open(os.path.join(outdir, 'info.json'), 'w') as fh:
        json.dump(info, fh)
    with open(stamp, 'w') as fh:
        fh.write(key)
    return info, True


# ---------------------------------------------------------------- app manifest and res

def app_manifest(basedir, out):
    """The app's manifest with package and uses-sdk filled in when it leaves them to the build."""
    src = os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml')
    if os.path.exists(src):
        text = open(src, encoding='utf-8').read()
    else:   # no app manifest yet: an empty application, so that the libraries still link
        print(f'android_res: no {os.path.relpath(src, basedir)}, using an empty one')
        text = ('<?xml version="1.0" encoding="utf-8"?>\n'
                '<manifest xmlns:android="http://schemas.android.com/apk/res/android">\n    <application/>\n</manifest>\n')
    if not manifest_package(text):
        text = re.sub(r'<manifest\b', f'<manifest package="{APP_PACKAGE}"', text, count=1)
    if '<uses-sdk' not in text:
        text = re.sub(r'(<manifest\b[^>]*>)',
                      r'\1\n    <uses-sdk android:minSdkVersion="%d" android:targetSdkVersion="%d"/>' % (MIN_SDK, TARGET_SDK),
                      text, count=1, flags=re.S)
    path = os.path.join(out, 'AndroidManifest.xml')
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(text)
    return path


def read_tree(root):
    files = {}
    if os.path.isdir(root):
        for d in sorted(os.listdir(root)):
            p = os.path.join(root, d)
            if not os.path.isdir(p):
                continue
            for f in sorted(os.listdir(p)):
                fp = os.path.join(p, f)
                if os.path.isfile(fp) and not f.startswith('.'):
                    files[d + '/' + f] = fp
    return files


# ---------------------------------------------------------------- symbols and R classes

def parse_rtxt(path):
    """-> (ints {(type, name): value}, styleables {name: [(attr field suffix, value)]} in index order)"""
    ints, arrays, index = {}, {}, []
    current = None
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, val = parts
        if kind == 'int[]':
            vals = [v.strip() for v in val.strip().strip('{}').split(',') if v.strip()]
            arrays[name] = [int(v, 0) for v in vals]
            current = name
        elif typ == 'styleable':
            index.append((current, name, int(val.strip(), 0)))
        else:
            ints[(typ, name)] = int(val.strip(), 0)
    styleables = {sname: [None] * len(vals) for sname, vals in arrays.items()}
    for current, field, i in index:
        # R.txt lists a styleable's index fields right after its int[]; else the longest prefix that is one
        owner = current if current and field.startswith(current + '_') else None
        s = field
        while owner is None and '_' in s:
            s = s.rsplit('_', 1)[0]
            owner = s if s in arrays else None
        if owner is None or i >= len(arrays[owner]):
            continue
        styleables[owner][i] = (field[len(owner) + 1:], arrays[owner][i])
    return ints, styleables


def java_class(package, ints, styleables):
    by_type = {}
    for (typ, name), v in ints.items():
        by_type.setdefault(typ, []).append((name, v))
    out = [f'/* Generated by android_res.py from the aapt-linked resource table. Do not edit. */\n'
           f'package {package};\n\npublic final class R {{\n    private R() {{}}\n']
    for typ in sorted(set(by_type) | ({'styleable'} if styleables else set())):
        out.append(f'    public static final class {typ} {{\n        private {typ}() {{}}\n')
        if typ == 'styleable':
            for sname in sorted(styleables):
                entries = styleables[sname]
                out.append(f'        public static final int[] {sname} = {{ '
                           + ', '.join('0x%08x' % v for _, v in entries) + ' };\n')
                for i, (suffix, _) in enumerate(entries):
                    out.append(f'        public static final int {sname}_{suffix} = {i};\n')
        else:
            for name, v in sorted(by_type[typ]):
                out.append(f'        public static final int {name} = 0x{v:08x};\n')
        out.append('    }\n')
    out.append('}\n')
    return ''.join(out)


def write_if_changed(path, text):
    if os.path.exists(path):
        with open(path, encoding='utf-8') as fh:
            if fh.read() == text:
                return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as fh:
        fh.write(text)


def library_symbols(rtxt, linked_ints, linked_attrs_by_field):
    """A library's R from its own R.txt, with the linked ids. Returns (ints, styleables, missing)."""
    ints, styleables = parse_rtxt(rtxt)
    missing = []
    out_ints = {}
    for key in ints:
        if key in linked_ints:
            out_ints[key] = linked_ints[key]
        else:
            missing.append('%s/%s' % key)
    out_st = {}
    for sname, entries in styleables.items():
        resolved = []
        for e in entries:
            if e is None:
                continue
            suffix, v = e
            if 0x01000000 <= v < 0x02000000:      # a framework attr: its id is fixed, kept as written
                resolved.append((suffix, v))
            elif ('attr', suffix) in linked_ints:
                resolved.append((suffix, linked_ints[('attr', suffix)]))
            elif suffix in linked_attrs_by_field:
                resolved.append((suffix, linked_attrs_by_field[suffix]))
            else:
                missing.append(f'styleable/{sname}_{suffix}')
        resolved.sort(key=lambda e: e[1])
        out_st[sname] = resolved
    return out_ints, out_st, missing


# ---------------------------------------------------------------- public.xml and aapt 1's attr type

# aapt 1 aborts ("First type is not attr!") unless the attr type is 0x7f01, while aapt 2 numbers types in
# its own order (anim 01, animator 02, array 03, attr 04, ..., string 13). A public.xml written for aapt 2
# that pins attrs at 0x7f04xxxx is linked with the two type ids swapped (attr at 01, the other type at 04)
# and the linked package is then renumbered back: every 0x7f01xxxx <-> 0x7f04xxxx in resources.arsc, in
# the compiled XML files and in the symbols. Only the type ids move; entry ids and the order of the
# attributes among themselves (and against the framework's 0x0101xxxx) stay as they are.

PUBLIC_RE = re.compile(r'<public\b[^>]*>')


def public_attr_type(files):
    """The attr type id that the app's public.xml pins (1 when none)."""
    types = set()
    for rel, data in files.items():
        if res_dir_type(rel.split('/', 1)[0]) != 'values' or b'<public' not in data:
            continue
        for m in PUBLIC_RE.finditer(expand_public_groups(data.decode('utf-8'))):
            t, i = re.search(r'\btype="([^"]+)"', m.group(0)), re.search(r'\bid="(0x[0-9a-fA-F]+)"', m.group(0))
            if t and i and t.group(1) == 'attr':
                types.add((int(i.group(1), 16) >> 16) & 0xff)
    if len(types) > 1:
        raise BuildError('android_res: public.xml pins attrs at more than one type id: '
                         + ', '.join('0x7f%02x' % t for t in sorted(types)))
    return types.pop() if types else 1


def swap_public_ids(text, swap):
    def one(m):
        return re.sub(r'\bid="(0x[0-9a-fA-F]+)"', lambda i: 'id="0x%08x"' % swap_id(int(i.group(1), 16), swap), m.group(0))
    return PUBLIC_RE.sub(one, text)


def swap_id(v, swap):
    if swap and (v >> 24) == 0x7f:
        t = (v >> 16) & 0xff
        if t in swap:
            return (v & 0xff00ffff) | (swap[t] << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # Res_value reference, attribute, dynamic reference, dynamic attribute


def _swap_value(buf, off, swap):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32"""
    if buf[off + 3] in REF_TYPES:
        v = struct.unpack_from('<I', buf, off + 4)[0]
        struct.pack_into('<I', buf, off + 4, swap_id(v, swap))


def _swap_arsc(data, swap):
    buf = bytearray(data)
    typ, hsize, size = struct.unpack_from('<HHI', buf, 0)
    if typ != 0x0002:
        raise BuildError('android_res: resources.arsc: not a resource table')
    off = hsize
    while off < size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            _swap_package(buf, off, chs, csize, swap)
        off += csize
    return bytes(buf)


def _swap_package(buf, pkg, hs, size, swap):
    pid = struct.unpack_from('<I', buf, pkg + 8)[0]
    if pid != 0x7f:
        return
    type_strings, _, key_strings = struct.unpack_from('<III', buf, pkg + 8 + 4 + 256)
    # type names: index = type id - 1; swapping two string offsets reorders the names
    sp = pkg + type_strings
    sp_hs, count = struct.unpack_from('<H', buf, sp + 2)[0], struct.unpack_from('<I', buf, sp + 8)[0]
    offsets = list(struct.unpack_from('<%dI' % count, buf, sp + sp_hs))
    need = max(swap)
    if need > count:
        raise BuildError(f'android_res: resources.arsc has {count} types, cannot move attr to 0x7f{need:02x}')
    new = list(offsets)
    for a, b in swap.items():
        new[b - 1] = offsets[a - 1]
    struct.pack_into('<%dI' % count, buf, sp + sp_hs, *new)
    flags = struct.unpack_from('<I', buf, sp + 16)[0]
    struct.pack_into('<I', buf, sp + 16, flags & ~1)     # no longer SORTED
    # the type spec and type chunks: ids, entry values, bag keys; then put them back in id order
    off = pkg + hs
    chunks = []
    while off < pkg + size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0202, 0x0201):
            tid = buf[off + 8]
            nid = swap.get(tid, tid)
            buf[off + 8] = nid
            if ctype == 0x0201:
                _swap_type_chunk(buf, off, chs, swap)
            chunks.append((nid, off, csize))
        elif off not in (pkg + type_strings, pkg + key_strings):
            chunks.append((None, off, csize))
        off += csize
    # type string pool and key pool first as they were, then the rest by type id (stable)
    body_start = min(o for _, o, _ in chunks) if chunks else off
    rest = bytes(buf[body_start:pkg + size])
    ordered = sorted(chunks, key=lambda c: (c[0] is None, c[0] or 0))
    out = b''.join(bytes(buf[o:o + n]) for _, o, n in ordered)
    if len(out) != len(rest):
        raise BuildError('android_res: resources.arsc: unexpected chunk layout')
    buf[body_start:pkg + size] = out


def _swap_type_chunk(buf, t, hs, swap):
    flags = buf[t + 9]
    if flags & 0x03:
        raise BuildError('android_res: resources.arsc: sparse or 16-bit offsets not expected from aapt 1')
    count, entries_start = struct.unpack_from('<II', buf, t + 12)
    for i in range(count):
        eo = struct.unpack_from('<I', buf, t + hs + 4 * i)[0]
        if eo == 0xFFFFFFFF:
            continue
        e = t + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:                       # a bag: parent, count, (name, Res_value) * count
            parent, n = struct.unpack_from('<II', buf, e + 8)
            struct.pack_into('<I', buf, e + 8, swap_id(parent, swap))
            maps = []
            for j in range(n):
                m = e + esize + 12 * j
                name = swap_id(struct.unpack_from('<I', buf, m)[0], swap)
                struct.pack_into('<I', buf, m, name)
                _swap_value(buf, m + 4, swap)
                maps.append((name, bytes(buf[m:m + 12])))
            # bag entries are kept sorted by key
            maps.sort(key=lambda x: x[0])
            buf[e + esize:e + esize + 12 * n] = b''.join(x[1] for x in maps)
        else:
            _swap_value(buf, e + esize, swap)


def _swap_xml(data, swap):
    buf = bytearray(data)
    hs, size = struct.unpack_from('<HI', buf, 2)
    off = hs
    while off < size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:                        # resource map: attribute ids
            n = (csize - chs) // 4
            ids = struct.unpack_from('<%dI' % n, buf, off + chs)
            struct.pack_into('<%dI' % n, buf, off + chs, *(swap_id(v, swap) for v in ids))
        elif ctype == 0x0102:                      # start element: attribute values
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for k in range(acount):
                _swap_value(buf, ext + astart + asize * k + 12, swap)
        elif ctype == 0x0104:                      # CDATA
            _swap_value(buf, off + chs + 4, swap)
        off += csize
    return bytes(buf)


def swap_types_in_apk(apk, swap):
    tmp = apk + '.swap'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == 'resources.arsc':
                data = _swap_arsc(data, swap)
            elif data[:4] == b'\x03\x00\x08\x00':  # compiled XML
                data = _swap_xml(data, swap)
            zout.writestr(info, data)
    os.replace(tmp, apk)


# ---------------------------------------------------------------- build

def fingerprint(paths_and_trees):
    h = hashlib.sha1(VERSION.encode())
    for p in paths_and_trees:
        if os.path.isdir(p):
            for root, dirs, files in os.walk(p):
                dirs.sort()
                for f in sorted(files):
                    fp = os.path.join(root, f)
                    st = os.stat(fp)
                    h.update(f'{fp} {st.st_size} {st.st_mtime_ns}\n'.encode())
        elif os.path.exists(p):
            st = os.stat(p)
            h.update(f'{p} {st.st_size} {st.st_mtime_ns}\n'.encode())
        else:
            h.update(f'{p} -\n'.encode())
    return h.hexdigest()


def build(basedir, target):
    t0 = time.time()
    basedir, target = os.path.abspath(basedir), os.path.abspath(target)
    out = os.path.join(target, 'android')
    aar_dir = os.path.join(target, 'aar', 'main')
    app_res = os.path.join(basedir, 'src', 'main', 'res')
    manifest_src = os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml')
    r_src = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(out, 'resources.ap_')
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(out, exist_ok=True)
    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')) if os.path.isdir(aar_dir) else []

    # The app's assets are packed with the resources, so a changed asset redoes them too.
    fp = fingerprint([manifest_src, app_res, os.path.join(basedir, 'src', 'main', 'assets'), FRAMEWORK_APK, AAPT] + [os.path.join(aar_dir, a) for a in aars])
    fp_file = os.path.join(out, 'fingerprint')
    outputs = [apk, config] + [os.path.join(r_src, p.replace('.', '/'), 'R.java') for p in APP_R_PACKAGES]
    if os.path.exists(fp_file) and open(fp_file).read() == fp and all(os.path.exists(p) for p in outputs):
        print(f'android_res: resources up to date ({time.time() - t0:.2f}s)')
        return

    fw = framework_public()

    # 1. AARs
    libs, redone = [], 0
    wanted = set()
    for a in aars:
        name = a[:-4]
        wanted.add(name)
        info, did = prepare_aar(os.path.join(aar_dir, a), os.path.join(out, 'aar', name), fw)
        redone += did
        if info['res'] or info['rtxt']:
            libs.append((name, info))
    aar_out = os.path.join(out, 'aar')
    for stale in set(os.listdir(aar_out)) - wanted if os.path.isdir(aar_out) else []:
        shutil.rmtree(os.path.join(aar_out, stale))

    # 2. app res
    manifest = app_manifest(basedir, out)
    gen_res = os.path.join(out, 'app-res')
    shutil.rmtree(gen_res, ignore_errors=True)
    app_files = {rel: open(p, 'rb').read() for rel, p in read_tree(app_res).items()}
    attr_type = public_attr_type(app_files)
    swap = {1: attr_type, attr_type: 1} if attr_type != 1 else None
    del DROPPED[:]
    transform_res(app_files, gen_res, 'app', fw, swap)
    dropped = [list(d) for d in DROPPED] + [d for _, info in libs for d in info.get('dropped', [])]
    with open(os.path.join(out, 'dropped.txt'), 'w') as fh:
        fh.write('# left out of the aapt 1 input: framework-res API 29 does not have them\n')
        fh.write(''.join(f'{w}: {what}\n' for w, what in dropped))

    # 3. link
    gen_java = os.path.join(out, 'aapt-java')
    symbols = os.path.join(out, 'symbols')
    shutil.rmtree(gen_java, ignore_errors=True)
    os.makedirs(gen_java)
    os.makedirs(symbols, exist_ok=True)
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', gen_res]
    for name, info in libs:
        if info['res']:
            cmd += ['-S', os.path.join(out, 'aar', name, 'res')]
    app_assets = os.path.join(basedir, 'src', 'main', 'assets')
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    cmd += ['-I', FRAMEWORK_APK, '-J', gen_java, '--output-text-symbols', symbols, '-F', apk + '.tmp',
            '--min-sdk-version', str(MIN_SDK), '--target-sdk-version', str(TARGET_SDK)]
    p = subprocess.run(cmd, capture_output=True, text=True)
    log = p.stdout + p.stderr
    with open(os.path.join(out, 'aapt.log'), 'w') as fh:
        fh.write(' '.join(cmd) + '\n' + log)
    if p.returncode != 0:
        # the app's files as the developer knows them (the copies keep their line numbers)
        log = log.replace(gen_res + '/', app_res + '/')
        errors = [l for l in log.splitlines() if l.strip() and 'nothing matches overlay file' not in l]
        sys.stderr.write('\n'.join(errors[-200:]) + '\n')
        raise BuildError(f'android_res: aapt package failed (exit {p.returncode}); full log in {out}/aapt.log')
    if swap:
        swap_types_in_apk(apk + '.tmp', swap)
    os.replace(apk + '.tmp', apk)

    # 4. R classes
    ints, styleables = parse_rtxt(os.path.join(symbols, 'R.txt'))
    if swap:
        rtxt = os.path.join(symbols, 'R.txt')
        text = open(rtxt, encoding='utf-8').read()
        with open(rtxt, 'w', encoding='utf-8') as fh:
            fh.write(re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % swap_id(int(m.group(0), 16), swap), text))
        ints = {k: swap_id(v, swap) for k, v in ints.items()}
        styleables = {n: [e and (e[0], swap_id(e[1], swap)) for e in entries] for n, entries in styleables.items()}
    attrs_by_field = {n.replace('.', '_'): v for (t, n), v in ints.items() if t == 'attr'}
    by_pkg = {}
    for name, info in libs:
        if info['rtxt'] and info['package'] and info['package'] not in APP_R_PACKAGES:
            by_pkg.setdefault(info['package'], []).append(os.path.join(out, 'aar', name, 'R.txt'))
    lib_classes, missing_all = {}, []
    for pkg, rtxts in sorted(by_pkg.items()):
        li, ls = {}, {}
        for rtxt in rtxts:
            i, st, missing = library_symbols(rtxt, ints, attrs_by_field)
            li.update(i)
            ls.update(st)
            missing_all += [f'{pkg}: {m}' for m in missing]
        lib_classes[pkg] = (li, ls)
    # The app's R: the linked table. Framework attrs that aapt 1 could not link (newer than API 29, such as
    # android:lStar in androidx.core's ColorStateListItem) are put back into its styleables from the libraries'.
    app_st = {s: [e for e in entries if e is not None] for s, entries in styleables.items()}
    for pkg, (li, ls) in lib_classes.items():
        for sname, entries in ls.items():
            if sname in app_st:
                have = {suffix for suffix, _ in app_st[sname]}
                app_st[sname] += [(suffix, v) for suffix, v in entries if suffix not in have and v < 0x02000000]
    for sname in app_st:
        app_st[sname].sort(key=lambda e: e[1])
    total = 0
    written = set()
    for pkg in APP_R_PACKAGES:
        text = java_class(pkg, ints, app_st)
        write_if_changed(os.path.join(r_src, pkg.replace('.', '/'), 'R.java'), text)
        written.add(pkg)
        total += len(text)
    for pkg, (li, ls) in lib_classes.items():
        text = java_class(pkg, li, ls)
        write_if_changed(os.path.join(r_src, pkg.replace('.', '/'), 'R.java'), text)
        written.add(pkg)
        total += len(text)
    with open(os.path.join(out, 'missing.txt'), 'w') as fh:
        fh.write('# symbols of library R.txt files that the linked table does not have (left out of the R classes)\n')
        fh.write(''.join(m + '\n' for m in missing_all))
    # stale R classes from packages no longer present
    keep = {os.path.join(r_src, p.replace('.', '/'), 'R.java') for p in written}
    for root, _, files in os.walk(r_src):
        for f in files:
            if os.path.join(root, f) not in keep:
                os.remove(os.path.join(root, f))

    # 5. Robolectric's test config
    write_if_changed(config, 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                     % (manifest, apk, APP_PACKAGE))
    with open(fp_file, 'w') as fh:
        fh.write(fp)
    print(f'android_res: {len(libs)} AARs with resources ({redone} unpacked), {len(ints)} resources linked into {apk}'
          f'{" (attr type 0x7f%02x)" % attr_type if swap else ""}, {len(written)} R classes ({total // 1024} KiB) '
          f'in {time.time() - t0:.1f}s; {len(dropped)} API 30+ framework attrs left out ({out}/dropped.txt), '
          f'{len(missing_all)} library R.txt symbols not in the table ({out}/missing.txt)')


if __name__ == '__main__':
    if len(sys.argv) != 3:
        sys.exit('usage: android_res.py BASEDIR TARGET')
    build(sys.argv[1], sys.argv[2])
