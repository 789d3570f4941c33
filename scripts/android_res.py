#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that Maven copied to target/aars: classes into target/aar-classes,
   res/ into target/aar-res/<aar> (Debian's API 29 aapt needs <id name=".."/> rewritten).
2. Writes src/main/res/values/public.xml: every resource the app defines keeps the number
   that the first commit's com/calnevia/wallpaper/R$*.java gives it; names those files lack
   get the next free number of their type. Debian's aapt 1 wants attr as type 1, where the
   first commit has anim: attr and anim take the numbers aapt gives them.
3. Links the resources with aapt: R.java for the app and every library package into
   target/generated-sources/r, the resource apk target/app.ap_ for Robolectric
   (com/android/tools/test_config.properties on the test class path).
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
OUT = os.environ.get('RES_OUT', T)  # where R, app.ap_ and the test config go
RES = os.path.join(ROOT, 'src/main/res')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_DIR = os.path.join(ROOT, 'src/main/java/com/calnevia/wallpaper')
# type ids as the first commit's R numbers them (0x7fTT....), the rest in the usual order
TYPE_IDS = {'anim': 1, 'animator': 2, 'array': 3, 'attr': 4, 'bool': 5, 'color': 6, 'dimen': 7,
            'drawable': 8, 'font': 9, 'id': 10, 'integer': 11, 'interpolator': 12, 'layout': 13,
            'mipmap': 14, 'menu': 15, 'plurals': 16, 'raw': 17, 'string': 18, 'style': 19,
            'transition': 20, 'xml': 21}


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    stamp = os.path.join(T, 'aar-res', '.stamp')
    key = '\n'.join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return [l for l in open(stamp + '.dirs').read().split('\n') if l]
    for d in ('aar-classes', 'aar-res'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    os.makedirs(os.path.join(T, 'aar-res'))
    dirs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(T, 'aar-jars', name + '-' + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for c in j.namelist():
                            if c.endswith('.class') or c.startswith('META-INF/') and c.endswith('.kotlin_module'):
                                j.extract(c, os.path.join(T, 'aar-classes'))
            res = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
            pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            if not res:
                continue
            out = os.path.join(T, 'aar-res', name)
            for e in res:
                z.extract(e, out)
            for xml in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
                text = open(xml, encoding='utf-8').read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(xml, 'w', encoding='utf-8').write(fixed)
            dirs.append(out + '/res|' + pkg)
    open(stamp + '.dirs', 'w').write('\n'.join(dirs))
    open(stamp, 'w').write(key)
    return dirs


def first_commit_numbers():
    """{type: {field name: number}} from R$<type>.java."""
    numbers = {}
    for path in glob.glob(os.path.join(R_DIR, 'R$*.java')):
        rtype = path.split('$')[1][:-5]
        if rtype == 'styleable':
            continue
        for name, value in re.findall(r'public static int (\w+) = (0x[0-9a-fA-F]+|\d+);', open(path).read()):
            numbers.setdefault(rtype, {})[name] = int(value, 0)
    return numbers


def defined_resources():
    """{type: set of names} that src/main/res defines."""
    found = {}
    for d in os.listdir(RES):
        rtype = d.split('-')[0]
        for f in os.listdir(os.path.join(RES, d)):
            if rtype == 'values':
                if f == 'public.xml':
                    continue
                for el in ET.parse(os.path.join(RES, d, f)).getroot():
                    tag = el.tag
                    if tag == 'declare-styleable':
                        for a in el.iter('attr'):
                            if a.get('format') or len(a):
                                found.setdefault('attr', set()).add(a.get('name'))
                        continue
                    if tag == 'item':
                        tag = el.get('type')
                    tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    if tag and el.get('name') and not el.get('name').startswith('android:'):
                        found.setdefault(tag, set()).add(el.get('name'))
            else:
                found.setdefault(rtype, set()).add(f.split('.')[0])
    return found


def write_public_xml():
    numbers = first_commit_numbers()
    lines = []
    for rtype, names in sorted(defined_resources().items()):
        if rtype in ('attr', 'anim'):
            continue
        given = numbers.get(rtype, {})
        used = set(given.values())
        nxt = max(used, default=(0x7f000000 | TYPE_IDS[rtype] << 16) - 1) + 1
        for name in sorted(names):
            value = given.get(name.replace('.', '_'))
            if value is None:
                while nxt in used:
                    nxt += 1
                value = nxt
                used.add(value)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, value))
    text = ('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/android_res.py: the first '
            'commit\'s R numbers, new names after them. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    path = os.path.join(RES, 'values', 'public.xml')
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


def link(dirs):
    gen = os.path.join(OUT, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({d.split('|')[1] for d in dirs})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-I', FRAMEWORK, '-M', MANIFEST,
           '-S', RES]
    for d in dirs:
        cmd += ['-S', d.split('|')[0]]
    cmd += ['-J', gen, '-F', os.path.join(OUT, 'app.ap_'), '--extra-packages', ':'.join(packages)]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd)
    if result.returncode:
        sys.exit(result.returncode)
    config = os.path.join(OUT, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.calnevia.wallpaper\n'
                % (os.path.join(OUT, 'app.ap_'), MANIFEST))


if __name__ == '__main__':
    dirs = unpack_aars()
    write_public_xml()
    link(dirs)
