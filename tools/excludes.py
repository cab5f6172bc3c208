#!/usr/bin/env python3
"""Recomputes the pom's compiler <excludes>: the files of src/main/java that do not compile yet.

usage: tools/excludes.py   (from the project folder; Maven's local repository must hold the dependencies)
Compiles Kotlin and the resources through Maven, then runs javac over every source file without a source path,
drops the files with errors and repeats until the rest compiles; the dropped files become the exclude list.
Errors of the first pass are kept in target/fp-errors.txt.
"""
import glob, os, re, subprocess, sys

os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True)  # R, AAR classes, Kotlin (javac may fail)
subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=test'], check=True, capture_output=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
sources = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
extra = sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True)
               + glob.glob('stubs/src/main/java/**/*.java', recursive=True))
files, first = list(sources), None
os.makedirs('target/fp-out', exist_ok=True)
while True:
    open('target/fp-args', 'w').write('\n'.join(files + extra))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-implicit:none', '-proc:none', '--release', '17',
                        '-cp', cp, '-d', 'target/fp-out', '@target/fp-args'], capture_output=True, text=True)
    first = first or r.stderr
    bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M)} & set(files)
    if not bad:
        break
    files = [f for f in files if f not in bad]
open('target/fp-errors.txt', 'w').write(first)
excluded = [f[len('src/main/java/'):] for f in sources if f not in files]
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % e for e in excluded)
pom = re.sub(r'(          <excludes>\n)(.*?)(          </excludes>)', lambda m: m.group(1) + block + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(files), 'files compile,', len(excluded), 'excluded')
