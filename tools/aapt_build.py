#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

usage: aapt_build.py BASEDIR BUILDDIR ANDROID_ALL_JAR

1. unpacks the AARs that maven-dependency-plugin copied to BUILDDIR/aars/{main,test}:
   classes.jar + libs/*.jar -> BUILDDIR/classes (main) or BUILDDIR/test-classes (test),
   res/, AndroidManifest.xml, R.txt -> BUILDDIR/aapt/aar-main/<name>/
2. rewrites aapt2-only resource syntax so Debian's aapt (v10) accepts it
3. builds BUILDDIR/aapt/fwext.apk: the public framework symbols of API 30..35 that
   framework-res.apk (API 29) lacks (android:lStar, @android:color/system_*, ...),
   with their real ids, read from android-all's android.R classes
4. aapt package -> BUILDDIR/aapt/resources.ap_ + R.txt
5. R.java for the app (all symbols) and for each library (its own R.txt symbols, final ids)
   -> BUILDDIR/generated-sources/r
6. BUILDDIR/test-classes/com/android/tools/test_config.properties for Robolectric
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

BASE, BUILD, ANDROID_ALL = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
APP_ASSETS = os.path.join(BASE, 'src/main/assets')
WORK = os.path.join(BUILD, 'aapt')
GEN = os.path.join(BUILD, 'generated-sources/r')


def run(cmd, log):
    with open(log, 'w') as f:
        rc = subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT).returncode
    if rc:
        noise = re.compile(r'ResourceType W|^warning: Package not found for resource')
        sys.stdout.write(''.join(l for l in open(log) if not noise.search(l)))
        sys.exit('FAILED (%d): %s' % (rc, ' '.join(cmd[:2])))


def unpack_aars(kind, classes_out):
    aars = sorted(glob.glob(os.path.join(BUILD, 'aars', kind, '*.aar')))
    xdir = os.path.join(WORK, 'aar-' + kind)
    dirs = [os.path.join(xdir, os.path.basename(a)[:-4]) for a in aars]
    stamp = os.path.join(WORK, kind + '.stamp')  # line 1: the AAR list; then every class file written
    key = '|'.join(os.path.basename(a) for a in aars)
    old = open(stamp).read().split('\n') if os.path.exists(stamp) else ['']
    if old[0] == key and os.path.isdir(classes_out):
        return dirs
    for f in old[1:]:  # AAR set changed: remove the classes unpacked last time
        if f and os.path.exists(f):
            os.remove(f)
    shutil.rmtree(xdir, ignore_errors=True)
    written = []
    for aar, d in zip(aars, dirs):
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                        for e in jar.infolist():
                            if not e.is_dir() and e.filename != 'META-INF/MANIFEST.MF':
                                written.append(jar.extract(e, classes_out))
                elif n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(n, d)
        if kind == 'main':
            fix_res(os.path.join(d, 'res'))
    open(stamp, 'w').write('\n'.join([key] + written))
    return dirs


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)


def _dedupe(m):  # aapt2 tolerates the same android: attr twice in one styleable, aapt does not
    seen, parts = set(), []
    for p in re.split(r'(?=<attr\b)', m.group(2)):
        a = re.match(r'<attr\s+name="(android:[^"]+)"\s*/>', p)
        if a:
            if a.group(1) in seen:
                p = p[a.end():]
            seen.add(a.group(1))
        parts.append(p)
    return m.group(1) + ''.join(parts) + m.group(3)


def fix_res(res):
    """Rewrite aapt2-only syntax in place so that aapt v10 accepts it."""
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            macros.update(MACRO.findall(open(f, encoding='utf-8').read()))

    def expand(s):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)].strip()), s)

    for f in files:
        s = o = open(f, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = MACRO.sub('', s)                                        # <macro> (aapt2 only)
            s = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>',
                       r'<item name="\1" type="dimen">\2</item>', s)      # fraction in <dimen>
            s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)
            s = STYLEABLE.sub(_dedupe, s)
        else:
            s = s.replace('="@id/', '="@+id/')                          # forward id references
        if '@macro/' in s:
            s = expand(s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def stage_app_res():
    """Copy src/main/res; aapt v10 has no res/navigation type: those files go to res/xml."""
    dst = os.path.join(WORK, 'app-res')
    shutil.rmtree(dst, ignore_errors=True)
    nav = []
    if os.path.isdir(APP_RES):
        shutil.copytree(APP_RES, dst)
        for d in glob.glob(os.path.join(dst, 'navigation*')):
            x = os.path.join(dst, 'xml' + os.path.basename(d)[len('navigation'):])
            os.makedirs(x, exist_ok=True)
            for f in os.listdir(d):
                nav.append(os.path.splitext(f)[0])
                shutil.move(os.path.join(d, f), os.path.join(x, f))
            os.rmdir(d)
        for f in glob.glob(os.path.join(dst, '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            if '@navigation/' in s:
                open(f, 'w', encoding='utf-8').write(s.replace('@navigation/', '@xml/'))
        fix_res(dst)
    else:
        os.makedirs(dst)
    return dst, sorted(set(nav))


FW_TYPES = {'attr': '<attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
            'id': '<item type="id" name="{n}"/>', 'style': '<style name="{n}"/>',
            'string': '<string name="{n}">{n}</string>', 'dimen': '<dimen name="{n}">0dp</dimen>',
            'color': '<color name="{n}">#ff808080</color>', 'array': '<array name="{n}"/>',
            'drawable': '<drawable name="{n}">#00000000</drawable>', 'integer': '<integer name="{n}">0</integer>',
            'bool': '<bool name="{n}">false</bool>', 'fraction': '<item type="fraction" name="{n}">0%</item>'}


def framework_ext():
    apk = os.path.join(WORK, 'fwext.apk')
    if os.path.exists(apk):
        return apk
    have = set(re.findall(r'spec resource 0x\w+ android:(\w+)/(\S+):', subprocess.run(
        ['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout))
    javap = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL] + ['android.R$' + t for t in FW_TYPES],
                           capture_output=True, text=True, check=True).stdout
    pub, body = [], []
    for cls, block in re.findall(r'class android\.R\$(\w+) \{(.*?)\n\}', javap, re.S):
        for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', block):
            if cls == 'style':
                n = n.replace('_', '.')
            if (cls, n) not in have:
                pub.append('<public type="%s" name="%s" id="0x%08x"/>' % (cls, n, int(v) & 0xffffffff))
                body.append(FW_TYPES[cls].format(n=n))
    src = os.path.join(WORK, 'fwext')
    os.makedirs(os.path.join(src, 'res/values'), exist_ok=True)
    open(os.path.join(src, 'res/values/public.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(pub))
    open(os.path.join(src, 'res/values/values.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(body))
    open(os.path.join(src, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(src, 'AndroidManifest.xml'),
         '-S', os.path.join(src, 'res'), '-F', apk], os.path.join(WORK, 'fwext.log'))
    return apk


def read_rtxt(path):
    syms = []  # (java type, res type, name, value)
    for line in open(path):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if m:
            syms.append(m.groups())
    return syms


def write_r(pkg, syms):
    by_type = {}
    for jt, t, n, v in syms:
        by_type.setdefault(t, []).append((jt, n, v))
    out = ['package %s;\n\npublic final class R {' % pkg]
    for t in sorted(by_type):
        out.append('  public static final class %s {' % t)
        for jt, n, v in by_type[t]:
            out.append('    public static final %s %s = %s;' % (jt, n, v))
        out.append('  }')
    out.append('}\n')
    f = os.path.join(GEN, *pkg.split('.'), 'R.java')
    text = '\n'.join(out)
    if not os.path.exists(f) or open(f).read() != text:  # unchanged R.java: no recompilation
        os.makedirs(os.path.dirname(f), exist_ok=True)
        open(f, 'w').write(text)
    return f


def package_of(manifest):
    m = os.path.exists(manifest) and re.search(r'\bpackage="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def main():
    if not shutil.which('aapt') or not os.path.exists(FRAMEWORK):
        sys.exit('aapt_build.py needs Debian\'s aapt and framework-res.apk: apt-get install -y aapt android-framework-res')
    os.makedirs(WORK, exist_ok=True)
    libs = unpack_aars('main', os.path.join(BUILD, 'classes'))
    unpack_aars('test', os.path.join(BUILD, 'test-classes'))
    app_res, nav = stage_app_res()
    lib_res = [d for d in libs if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res'))]
    apk = os.path.join(WORK, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-I', framework_ext(), '-S', app_res]
    for d in lib_res:
        cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    cmd += ['-F', apk, '-m', '-J', os.path.join(WORK, 'r'), '--output-text-symbols', WORK]  # R.txt needs -J
    os.makedirs(os.path.join(WORK, 'r'), exist_ok=True)
    run(cmd, os.path.join(WORK, 'aapt.log'))

    app_pkg = package_of(MANIFEST)
    syms = read_rtxt(os.path.join(WORK, 'R.txt'))
    index = {(t, n): (jt, t, n, v) for jt, t, n, v in syms}
    keep = {write_r(app_pkg, syms + [('int', 'navigation', n, index[('xml', n)][3]) for n in nav])}
    for d in libs:
        rtxt = os.path.join(d, 'R.txt')
        pkg = package_of(os.path.join(d, 'AndroidManifest.xml'))
        if pkg and pkg != app_pkg and os.path.exists(rtxt) and os.path.getsize(rtxt):
            keep.add(write_r(pkg, [index[(t, n)] for _, t, n, _ in read_rtxt(rtxt) if (t, n) in index]))
    for f in glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True):
        if f not in keep:
            os.remove(f)

    props = os.path.join(BUILD, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    open(props, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                           % (MANIFEST, apk, app_pkg))


main()
