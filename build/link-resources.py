#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars (classes into target/classes), links the app's resources with
aapt against Debian's framework-res.apk, and writes an R class for each library package.
Usage: link-resources.py <target dir> <framework-res.apk>"""
import glob, os, re, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aar')
gen = os.path.join(target, 'generated-sources', 'r')
rtxt = os.path.join(target, 'r-txt')
for d in (classes, unpacked, gen, rtxt):
    os.makedirs(d, exist_ok=True)

libs = []  # (package, R.txt path)
res_dirs = []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(out, '.done')):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        open(os.path.join(out, '.done'), 'w').close()
    if glob.glob(os.path.join(out, 'res', '*')):
        res_dirs.append(os.path.join(out, 'res'))
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    if os.path.exists(os.path.join(out, 'R.txt')):
        libs.append((package, os.path.join(out, 'R.txt')))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for r in res_dirs:
    cmd += ['-S', r]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
cmd += ['-I', framework, '-J', gen, '--output-text-symbols', rtxt, '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

values = {}
for line in open(os.path.join(rtxt, 'R.txt'), encoding='utf-8'):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

by_package = {}
for package, path in libs:
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            by_package.setdefault(package, {}).setdefault(parts[1], set()).add(parts[2])
for package, types in by_package.items():
    if package == 'com.dorritix.hygj':
        continue
    body = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(types):
        body.append('  public static final class %s {' % typ)
        for name in sorted(types[typ]):
            kind, value = values[(typ, name)]
            body.append('    public static final %s %s = %s;' % (kind, name, value))
        body.append('  }')
    body.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(body) + '\n')
